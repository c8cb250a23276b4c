/*
 * Decides the section headers for the news stock list, with item rows starting at activity.page.
 * Positions before that offset are neither sections nor sticky. Each later row is sticky when its
 * date differs from the previous item's date.
 */
package com.quanovel.xgg.home;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;
import com.quanovel.xgg.home.data.NewsStockItemData;

class NewsStockSectionCallback implements SectionRecyclerView.SectionListener {
  final NewsStockListActivity activity;

  NewsStockSectionCallback(NewsStockListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean isSection(int position) {
    return position >= activity.page;
  }

  @Override
  public boolean isSticky(int position) {
    // For example, with page 2, position 2 gives 0 and is always sticky. Position 5 compares items
    // 3 and 2.
    int diffPos = position - activity.page;
    if (diffPos < 0)
      return false;
    if (diffPos == 0)
      return true;
    NewsStockItemData item = activity.items.get(diffPos);
    NewsStockItemData prev = activity.items.get(diffPos - 1);
    // TextUtils.equals treats two null dates as equal, so consecutive undated items share one
    // header.
    return !TextUtils.equals(item.date, prev.date);
  }

  @Override
  public void bindTitle(View sticky, RecyclerView.Adapter adapter, int position) {
    TextView titleView = (TextView) sticky.findViewById(R.id.title_text);
    // The position is shifted by page the same way, so the header shows the date of the item at
    // that row.
    titleView.setText(activity.items.get(position - activity.page).date);
  }
}
