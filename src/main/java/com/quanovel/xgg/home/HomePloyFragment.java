/*
 * Hosts a pager with one page per PloyTab constant, and binds two tab indicators to that same
 * pager. The inner adapter creates each page's fragment from the enum's class and builds tab
 * labels from its string resource. A PloyPageChangeListener and onLoginChanged can both move the
 * pager back to the fine page. The order of the PloyTab constants therefore doubles as the page
 * index.
 */
package com.quanovel.xgg.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.user.User;
import com.quanovel.library.ViewId;
import com.quanovel.search.R;
import com.quanovel.xgg.ploy.FinePloyFragment;
import com.quanovel.xgg.ploy.MyStockPloyFragment;
import com.viewpagerindicator.TabHostPageIndicator;
import com.viewpagerindicator.j;

public class HomePloyFragment extends BaseStockFragment implements Refreshable {

	@ViewId(R.id.indicator)
	private TabHostPageIndicator indicator;

	/**
	 * Bound to the same pager as indicator; the adapter tells the two apart by comparing its
	 * parent argument with this field.
	 */
	@ViewId(R.id.indicator_background)
	private TabHostPageIndicator backgroundIndicator;

	@ViewId(R.id.viewpager)
	ViewPager pager;

	private PloyPagerAdapter adapter;

	@Override public void injectViews() {

	}

	@Override @Nullable
	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_ploy, container, false);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new PloyPagerAdapter();
		pager.setAdapter(adapter);
		backgroundIndicator.setViewPager(pager);
		indicator.setViewPager(pager);
		pager.addOnPageChangeListener(new PloyPageChangeListener(this));
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
	}

	@Override public void onLoginChanged(@Nullable User user) {
		// Whenever this runs, even with a null user, the pager returns to the fine page by its
		// ordinal.
		pager.setCurrentItem(PloyTab.fine.ordinal());
	}

	private class PloyPagerAdapter extends FragmentPagerAdapter implements j {

		public PloyPagerAdapter() {
			super(HomePloyFragment.this.getChildFragmentManager());
		}

		@Override public int getCount() {
			return PloyTab.values().length;
		}

		@Override public Fragment getItem(int position) {
			PloyTab tab = PloyTab.values()[position];
			return Fragment.instantiate(HomePloyFragment.this.getContext(), tab.fragmentClass.getName());
		}

		/**
		 * Builds one tab label. Items in the background indicator use a plain layout, while front
		 * items also get a rounded background chosen by position.
		 */
		@Override public View a(LayoutInflater layoutInflater, ViewGroup parent, int position) {
			PloyTab tab = PloyTab.values()[position];
			int count = getCount();
			TextView tabView;
			if (parent == backgroundIndicator) {
				tabView = (TextView) layoutInflater.inflate(R.layout.ploy_tab_background_item, parent, false);
			} else {
				tabView = (TextView) layoutInflater.inflate(R.layout.ploy_tab_item, parent, false);
				// With two tabs, position 0 gets the left-rounded shape and position 1 the
				// right-rounded one. A lone tab gets all corners, and any middle tab gets none.
				int resId = (position == 0 && position == count - 1) ? R.drawable.round_rect_white_all
						: (position == 0) ? R.drawable.round_rect_white_left
						: (position == count - 1) ? R.drawable.round_rect_white_right
						: R.drawable.round_rect_white_none;
				tabView.setBackgroundResource(resId);
			}
			tabView.setText(tab.titleRes);
			return tabView;
		}

	}

	/**
	 * Declaration order fixes page order: fine is position 0 and mine is position 1, which the
	 * listener and onLoginChanged rely on through ordinal().
	 */
	enum PloyTab {
		fine(FinePloyFragment.class, R.string.ploy_fine),
		mine(MyStockPloyFragment.class, R.string.ploy_mine)
		;

		@StringRes
		final int titleRes;
		final Class<? extends BaseStockFragment> fragmentClass;

		PloyTab(Class<? extends BaseStockFragment> fragmentClass, @StringRes int titleRes) {
			this.fragmentClass = fragmentClass;
			this.titleRes = titleRes;
		}
	}
}
