/*
 * Decides whether SelfSelectionFragment's signLayer is shown, then rebinds one adapter item. A
 * logged-in user always hides the layer. A logged-out user sees it when there are no visible
 * stocks or fewer than two list children. Otherwise the second-to-last child row is compared with
 * the layer in window coordinates.
 */
package com.quanovel.xgg.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;

class PlanStockVisibilityUpdater implements Runnable {

    final SelfSelectionFragment fragment;

    PlanStockVisibilityUpdater(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        User user = UserStore.loadUser();
        if (user != null) {
            fragment.signLayer.setVisibility(View.GONE);
        } else {
            if (fragment.visibleStocks.isEmpty()) {
                fragment.signLayer.setVisibility(View.VISIBLE);
            } else {
                RecyclerView list = fragment.refreshLayout.getRecyclerView();
                int count = list.getChildCount();
                if (count < 2) {
                    fragment.signLayer.setVisibility(View.VISIBLE);
                } else {
                    View view = list.getChildAt(count - 2);
                    int[] viewLocation = new int[2];
                    view.getLocationInWindow(viewLocation);
                    int[] signLayerLocation = new int[2];
                    fragment.signLayer.getLocationInWindow(signLayerLocation);
                    // Example: a row at y 900 with height 100 ends at 1000. With the layer's top
                    // at 950, 1000 >= 950, so the layer is hidden.
                    if (viewLocation[1] + view.getHeight() >= signLayerLocation[1]) {
                        fragment.signLayer.setVisibility(View.GONE);
                    } else {
                        fragment.signLayer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Runs in every branch and rebinds the item at position visibleStocks.size() + 1.
        fragment.adapter.notifyItemChanged(fragment.visibleStocks.size() + 1);
    }
}
