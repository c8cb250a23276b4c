/*
 * Forwards both change and invalidation of a ListAdapter to the owning SingleLineLayout, which
 * rebuilds all its children each time.
 */
package com.quanovel.library.widget;

import android.database.DataSetObserver;

class LayoutDataObserver extends DataSetObserver {
    final SingleLineLayout layout;

    LayoutDataObserver(SingleLineLayout layout) {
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
