/*
 * RecyclerView adapter that routes both bind calls through bindWithScrollState, which also tells
 * subclasses whether the holder's RecyclerView is scrolling.
 */
package com.quanovel.library.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ScrollAwareAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Deprecated
    @Override
    public void onBindViewHolder(VH holder, int position) {

        // The bind without payloads passes an empty list, so subclasses see it as a full bind.
        bindWithScrollState(holder, position, isScrolling(holder), new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        bindWithScrollState(holder, position, isScrolling(holder), payloads);
    }

    protected boolean isScrolling(VH holder) {
        // A holder that has no parent counts as idle, so it is bound as not scrolling.
        RecyclerView rv = (RecyclerView) holder.itemView.getParent();
        if (rv != null) {
            return rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        }
        return false;
    }

    public abstract void bindWithScrollState(VH holder, int position, boolean scrolling, List<Object> payloads);
}
