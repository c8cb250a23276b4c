/*
 * Takes news stocks grouped by date from a load and flattens them into one list on the activity.
 * Both the parsed result and the success result go through updateNewsItems, which stamps each
 * stock with its group's date, replaces activity.items and then refreshes the adapter.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.xgg.home.data.NewsStockItemData;
import com.quanovel.xgg.home.data.NewsStockItemDataWithDate;

import java.util.ArrayList;
import java.util.List;

class NewsStockLoadCallback extends LoadLayoutCallback<List<NewsStockItemDataWithDate>> {
  final NewsStockListActivity activity;

  NewsStockLoadCallback(NewsStockListActivity activity, LoadLayout layout) {
    super(layout);
    this.activity = activity;
  }

  @Override
  public void onFailure(int code, @Nullable String info, @Nullable Throwable e) {

  }

  @Override
  public void onParsed(List<NewsStockItemDataWithDate> o) {
    updateNewsItems(o);
  }

  @Override
  public void onSuccess(List<NewsStockItemDataWithDate> o) {
    loadNewsItems(o);
  }

  public void loadNewsItems(List<NewsStockItemDataWithDate> data) {
    updateNewsItems(data);
  }

  /**
   * A null result leaves the current list and adapter untouched.
   */
  public void updateNewsItems(List<NewsStockItemDataWithDate> data) {
    if (data != null) {
      List<NewsStockItemData> items = new ArrayList<>();
      for (NewsStockItemDataWithDate dateItem : data) {
        for (NewsStockItemData item : dateItem.stocks) {
          // The date is written onto the incoming stock objects themselves. For example, group "A"
          // with two stocks and group "B" with one become three items dated A, A, B.
          item.date = dateItem.date;
          items.add(item);
        }
      }
      // The list is swapped before notifyDataSetChanged so the adapter reads the new items.
      activity.items = items;
      activity.adapter.notifyDataSetChanged();
    }
  }
}
