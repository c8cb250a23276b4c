package com.quanovel.library.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Updates the floating section title while scrolling. A title that may not stick moves up with its
 * section header; the next section header pushes the title up as it reaches it.
 */
class SectionScrollListener extends RecyclerView.OnScrollListener {
    final SectionRecyclerView view;

    SectionScrollListener(SectionRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        view.updateTitle();
        // Recorded on every scroll, whether or not an offset follows.
        view.titleShown = view.titleView != null && view.titleView.getVisibility() == View.VISIBLE;
        // No offset is needed while the title is hidden or has no parent.
        if (!view.titleShown || view.titleView.getParent() == null) {
            return;
        }
        // Needs a LinearLayoutManager. Any other manager throws on this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        View header = layoutManager.findViewByPosition(first);
        View next = layoutManager.findViewByPosition(first + 1);
        int offset = 0;
        if (header != null && !view.canStickAt(first)) {
            // This top is zero or negative while the header leaves the screen, so the title moves
            // up with it.
            offset = header.getTop();
        } else if (next != null && !view.canStickAt(first + 1) && next.getTop() < view.titleView.getHeight()) {
            // Example: a title 40 px high and the next header at top 25 give -15, which pushes the
            // title up by the overlap.
            offset = next.getTop() - view.titleView.getHeight();
        }
        view.offsetTitle(offset);
    }
}
