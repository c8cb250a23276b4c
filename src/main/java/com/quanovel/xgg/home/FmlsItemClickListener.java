/*
 * Click handler for one item of the fmls grid on the home page. It records the item's position in
 * HomeFragment.pendingFmlsIndex. A paid item (coin above zero) goes through a login check first,
 * and a free item opens at once.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.login.LoginActivity;

class FmlsItemClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    final int index;

    FmlsItemClickListener(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // While another selection is still pending, further taps are ignored, so a second tap
        // cannot replace the recorded index.
        if (fragment.pendingFmlsIndex >= 0) {
            return;
        }
        fragment.pendingFmlsIndex = index;
        if (fragment.startPageData.fmls.list.get(index).coin > 0) {
            // The pending index stays set on this branch. Request code 1 equals
            // HomeFragment.REQUEST_MESSAGE, the code under which HomeFragment registers its
            // LoginResultHandler.
            LoginActivity.ensureLoggedIn(v.getContext(), 1);
        } else {
            fragment.openSelectedFmlsStock();
            fragment.pendingFmlsIndex = -1;
        }
    }
}
