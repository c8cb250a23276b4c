/*
 * Each run shows the next news-flash item in the fragment's express switcher, cycling through the
 * start page's express list by a counter kept on the fragment.
 */
package com.quanovel.xgg.home;

import com.quanovel.search.ExpressViewHelper;
import com.quanovel.search.R;
import com.quanovel.xgg.home.data.ExpressData;

class ExpressRotationRunnable implements Runnable {
    final HomeFragment fragment;

    ExpressRotationRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Returns without advancing the counter when there is no page data or the express list is
        // empty.
        if (fragment.startPageData == null || fragment.startPageData.express.isEmpty()) {
            return;
        }
        // Modulo wraps the ever-growing counter: with 3 items and expressIndex 4, item 1 is shown.
        ExpressData news = fragment.startPageData.express.get(fragment.expressIndex % fragment.startPageData.express.size());
        fragment.expressSwitcher.setText(news.title);
        ExpressViewHelper.setExpressText(fragment.expressSwitcher, news.link, fragment.getResources().getString(R.string.news_flash));
        fragment.expressIndex++;
    }
}
