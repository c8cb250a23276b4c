/*
 * Handles the stock response for SelectStockResultActivity: parsing first copies per-condition
 * counts and parent names into the activity's items, then the parsed list is stored on the
 * activity and the result fragment is shown.
 */
package com.quanovel.xgg.selectstock;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.quanovel.common.data.Stock;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.util.StockUtils;

import java.util.List;

class StockListCallback extends LoadLayoutCallback<List<Stock>> {

    final SelectStockResultActivity activity;

    StockListCallback(SelectStockResultActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Stock> data) {
        onStocksReceived(data);
    }

    @Override
    public void onParsed(List<Stock> data) {
        // The stock list replaces the activity list before the fragment is built, so
        // showResultFragment sees the result.
        applyStocks(data);
    }

    @Override
    protected String getListKey() {
        return "stock";
    }

    @Override
    protected List<Stock> parseData(JsonObject response) {
        return parseStocks(response);
    }

    @Override
    public void onFailure(int statusCode, @Nullable String reason, @Nullable Throwable e) {

    }

    public void onStocksReceived(List<Stock> list) {

    }

    public void applyStocks(List<Stock> list) {
        activity.stocks = list;
        // Prepared before showResultFragment, which builds the fragment from this list.
        StockUtils.prepare(activity.stocks);
        activity.showResultFragment();
    }

    protected List<Stock> parseStocks(JsonObject response) {
        // Each fml_detail entry updates the first activity item with the same id, e.g. an entry
        // with id 12 and cnt 35 sets that item's cnt to 35; entries with no matching id are
        // skipped.
        List<SelectStockItem> stockItems = JsonErrorHandler.parseList(response.getAsJsonArray("fml_detail"), SelectStockItem.class);
        for (SelectStockItem stockItem : stockItems) {
            for (SelectStockItem item : activity.items) {
                if (item.equals(stockItem)) {
                    item.cnt = stockItem.cnt;
                    item.parent_name = stockItem.parent_name;
                    break;
                }
            }
        }
        // The stock list itself comes from the inherited parser.
        return super.parseData(response);
    }
}
