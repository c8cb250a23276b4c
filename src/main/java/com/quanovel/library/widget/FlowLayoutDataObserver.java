/*
 * Rebuilds the given FlowLayout from its adapter whenever the observed data changes or is
 * invalidated, and treats both events the same way.
 */
package com.quanovel.library.widget;

import android.database.DataSetObserver;

class FlowLayoutDataObserver extends DataSetObserver {
    final FlowLayout layout;

    FlowLayoutDataObserver(FlowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.populateFromAdapter();
    }

    @Override
    public void onInvalidated() {
        layout.populateFromAdapter();
    }
}
