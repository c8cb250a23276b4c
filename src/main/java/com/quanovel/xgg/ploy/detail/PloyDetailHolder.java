package com.quanovel.xgg.ploy.detail;

import android.view.View;

import com.quanovel.common.data.Ploy;
import com.quanovel.library.widget.AnnotatedViewHolder;

import java.util.List;

/**
 * A header block of the ploy detail list, bound from the whole ploy.
 */
abstract class PloyDetailHolder extends AnnotatedViewHolder {

    PloyDetailHolder(View view) {
        super(view);
    }

    /**
     * Each header receives the whole ploy. position is the adapter position, not a stock index.
     */
    abstract void bind(Ploy ploy, int position, boolean selected, List<Object> payloads);
}
