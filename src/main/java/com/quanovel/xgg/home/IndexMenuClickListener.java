/*
 * Routes a tap on one of the home page's index menu entries to that entry's screen, chosen by the
 * menu's numeric id. Each listener is bound to one fragment and one menu item. Most cases start an
 * activity directly. The account-opening entry instead stores the menu link on the fragment and
 * goes through a login check first.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.user.UserStore;
import com.quanovel.search.R;
import com.quanovel.xgg.compare.StockCompareActivity;
import com.quanovel.xgg.dragontiger.DragonTigerItemActivity;
import com.quanovel.xgg.game.GameMenuListActivity;
import com.quanovel.xgg.home.data.IndexMenuData;
import com.quanovel.xgg.importstock.ImportStockActivity;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.order.StockOrderHotNewsAnonymousActivity;
import com.quanovel.xgg.order.StockOrderListActivity;

class IndexMenuClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final IndexMenuData menu;

    IndexMenuClickListener(HomeFragment fragment, IndexMenuData menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case, such as 5, which has no constant, does nothing.
        switch (menu.id) {
            case Ids.FMLS:
                // Logged-in users get their order list, and everyone else gets the anonymous view
                // launched with argument 1.
                if (UserStore.isLoggedIn()) {
                    StockOrderListActivity.launch(v.getContext());
                } else {
                    StockOrderHotNewsAnonymousActivity.launchAnonymous(v.getContext(), 1);
                }
                break;
            case Ids.STOCK_COMPARE:
                StockCompareActivity.start(v.getContext(), null);
                break;
            case Ids.GAME_HALL:
                GameMenuListActivity.start(v.getContext());
                break;
            case Ids.IMPORT_STOCK:
                ImportStockActivity.start(v.getContext());
                break;
            case Ids.OPEN_STOCK_ACCOUNT:
                // The link is saved on the fragment before the login check, and the request id
                // passed on tags the result of this flow.
                fragment.accountUrl = menu.link;
                LoginActivity.ensureLoggedIn(fragment.getActivity(), R.id.rc_stock_account_login);
                break;
            case Ids.DRAGON_TIGER:
                DragonTigerItemActivity.start(v.getContext());
                break;
            case Ids.NEWS_STOCK:
                NewsStockListActivity.launch(v.getContext());
                break;
        }
    }

    /**
     * Numeric menu ids matched in onClick; 5 is not assigned.
     */
    public interface Ids {
        int FMLS = 1;
        int STOCK_COMPARE = 2;
        int GAME_HALL = 3;
        int IMPORT_STOCK = 4;
        int OPEN_STOCK_ACCOUNT = 6;
        int DRAGON_TIGER = 7;
        int NEWS_STOCK = 8;
    }
}
