/*
 * Turns the emot list returned for RedPacketActivity into pager pages; onParsed calls showEmots
 * directly, and onSuccess reaches it through onEmotsLoaded. showEmots splits the list into pages
 * of at most ten, stores them in activity.emotPages, shows the indicator only for two or more
 * pages, sizes the pager and hands the pages to its ListPagerAdapter. A failure leaves the pager
 * as it was.
 */
package com.quanovel.xgg.pay;

import android.support.annotation.Nullable;
import android.view.View;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.widget.ListPagerAdapter;
import com.quanovel.xgg.pay.data.Emots;
import com.quanovel.xgg.pay.data.EmotsPage;

import java.util.List;

class EmotsCallback extends HttpCallback<List<Emots>> {
    final RedPacketActivity activity;

    EmotsCallback(RedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(List<Emots> emots) {
        showEmots(emots);
    }

    public void onEmotsLoaded(List<Emots> items) {
        showEmots(items);
    }

    public void showEmots(List<Emots> items) {
        activity.emotPages = EmotsPage.splitToPages(items);
        // An empty list gives zero pages and up to ten items give one, so both hide the indicator;
        // 11 items give two pages and show it.
        if (activity.emotPages.size() < 2) {
            activity.emotsIndicator.setVisibility(View.GONE);
        } else {
            activity.emotsIndicator.setVisibility(View.VISIBLE);
        }
        // Pages holding more than one row of emots need a taller pager
        int maxRow = 1;
        for (int i = 0; i < activity.emotPages.size(); ++i) {
            // Rows of 5, rounded up: 5 items give 1 row, 6 give 2.
            maxRow = Math.max(maxRow, (activity.emotPages.get(i).mObjs.size() + 4) / 5);
        }
        // Pages hold at most ten items in rows of five, so maxRow is 1 or 2: a single row gets a
        // 200-pixel minimum and two rows get 400.
        if (maxRow > 1) {
            activity.emotsPager.setMinimumHeight(400);
        } else {
            activity.emotsPager.setMinimumHeight(200);
        }
        ((ListPagerAdapter) activity.emotsPager.getAdapter()).setItems(activity.emotPages);
    }

    @Override
    public void onSuccess(List<Emots> emots) {
        onEmotsLoaded(emots);
    }

    @Override
    public void onFailure(int errNo, @Nullable String errStr, @Nullable Throwable exception) {
    }
}
