/*
 * Keeps the comparison table's horizontal scrolling in step. When one row scrolls, the header and
 * every attached row are moved to the same x, and the scroll hint is hidden once the header
 * reaches its right end.
 */
package com.quanovel.xgg.compare;

import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.widget.AvgOutHorizontalScrollView;
import com.quanovel.search.R;

class CompareScrollListener implements AvgOutHorizontalScrollView.OnScrollChangedListener {
    final StockCompareDetailActivity activity;

    CompareScrollListener(StockCompareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        activity.headScrollView.scrollTo(l, 0);
        // Only rows currently attached to the RecyclerView are moved here. Rows bound later copy
        // the header's offset in CompareTableAdapter.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View child = activity.recyclerView.getChildAt(i);
            AvgOutHorizontalScrollView horizontalScrollView = (AvgOutHorizontalScrollView) child.findViewById(R.id.horizontal_scrollview);
            horizontalScrollView.scrollTo(l, 0);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.headLayout.getLayoutParams();
        // 计算可滚动的距离
        int contentWidth = layoutParams.leftMargin + activity.headLayout.getWidth() + layoutParams.rightMargin
                + activity.headScrollView.getPaddingLeft() + activity.headScrollView.getPaddingRight();
        int scrollViewWidth = activity.headScrollView.getWidth();

        // Example: content 900 px wide in a 600 px view gives a limit of 300, so the hint is
        // hidden at l >= 300 and shown below it.
        activity.scrollHint.setVisibility(l >= contentWidth - scrollViewWidth ? View.GONE : View.VISIBLE);
    }
}
