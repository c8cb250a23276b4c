/*
 * Reacts only to page selection on HomePloyFragment's pager and ignores scroll callbacks. The
 * owner reference supplies both the context for the login request and the pager it resets. It must
 * therefore be built with the fragment whose pager it is added to.
 */
package com.quanovel.xgg.home;

import android.support.v4.view.ViewPager;

import com.quanovel.common.user.UserStore;
import com.quanovel.xgg.login.LoginActivity;

class PloyPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomePloyFragment owner;

	PloyPageChangeListener(HomePloyFragment owner) {
		this.owner = owner;
	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	// The "mine" tab requires a logged-in user; otherwise fall back to the "fine" tab
	@Override public void onPageSelected(int position) {
		if (position == HomePloyFragment.PloyTab.mine.ordinal() && !UserStore.isLoggedIn()) {
			LoginActivity.ensureLoggedIn(owner.getContext(), -1);
			owner.pager.setCurrentItem(HomePloyFragment.PloyTab.fine.ordinal());
		}
	}

	@Override public void onPageScrollStateChanged(int state) { }
}
