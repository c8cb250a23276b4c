package com.quanovel.library.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Re-binds the section title whenever the adapter's data changes.
 */
class SectionDataObserver extends RecyclerView.AdapterDataObserver {
    final SectionRecyclerView view;

    SectionDataObserver(SectionRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // -1 marks the title as unbound, so updateTitle looks it up again from the new data.
        view.titlePosition = -1;
        view.updateTitle();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Every kind of change counts as a full change, whatever its range, because positions may
        // shift under the title.
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
