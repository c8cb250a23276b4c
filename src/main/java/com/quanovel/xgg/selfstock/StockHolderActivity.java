/*
 * Shows shareholder data for one stock that arrives as an intent extra. onCreate binds the current
 * StockHolderSet first, then sends the optional_stock_holder request. StockHolderCallback handles
 * the response together with the load layout. Both stock and holderSet are kept in saved state, so
 * after recreation the restored set is bound before the request runs again.
 */
package com.quanovel.xgg.selfstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockHolder;
import com.quanovel.common.data.StockHolderSet;
import com.quanovel.library.SaveState;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.search.R;

import java.util.Map;

public class StockHolderActivity extends BaseActivity {

    private static final String STOCK_KEY = "STOCK";

    /**
     * Read from the intent only on a fresh start; after recreation it comes from saved state.
     */
    @SaveState
    private Stock stock;

    /**
     * Package-visible and initialised to an empty set, so bindHolderSet has an object to read
     * before any response.
     */
    @SaveState
    StockHolderSet holderSet = new StockHolderSet();

    private LinearLayout contentLayout;

    private TextView totalEquityView;

    private TextView aTotalEquityView;

    private TextView holderCountView;

    private TextView avgStockView;

    private TextView holderTop10View;

    private LinearLayout holderListLayout;

    public static void start(Context context, Stock stock) {
        Intent intent = new Intent(context, StockHolderActivity.class);
        intent.putExtra(STOCK_KEY, stock);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_holder);

        // On recreation stock is left as SaveState restored it rather than read again from the
        // intent.
        if (savedInstanceState == null) {
            stock = getIntent().getParcelableExtra(STOCK_KEY);
        }

        // findViews must run before bindHolderSet, which writes into these views, and
        // requestHolders relies on stock being set above.
        findViews();
        bindHolderSet();
        requestHolders();
    }

    @Override
    protected boolean useLoadLayout() {
        // Returning true asks BaseActivity for a load layout, which requestHolders passes to
        // StockHolderCallback.
        return true;
    }

    private void findViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        totalEquityView = (TextView) findViewById(R.id.total_equity);
        aTotalEquityView = (TextView) findViewById(R.id.a_total_equity);
        holderCountView = (TextView) findViewById(R.id.holder_count);
        avgStockView = (TextView) findViewById(R.id.avg_stock);
        holderTop10View = (TextView) findViewById(R.id.holder_top_10);
        holderListLayout = (LinearLayout) findViewById(R.id.holder_list);
    }

    private void requestHolders() {
        ApiParams.ApiServer server = ApiParams.ApiServer.SC;
        String url = ApiParams.buildUrl("optional_stock_holder", server);
        Map<String, String> params = ApiParams.buildCommonParams(server);
        // The code parameter is the stock's toString value.
        params.put("code", stock.toString());
        getRequestManager().execute(url, params, new StockHolderCallback(this, getLoadLayout()));
    }

    final void bindHolderSet() {
        totalEquityView.setText(holderSet.total);
        aTotalEquityView.setText(holderSet.a_total);
        holderCountView.setText(holderSet.holder_cnt);
        avgStockView.setText(holderSet.avg_stock);
        holderTop10View.setText(holderSet.list_title);

        int childCount = holderSet.list.size();
        // This is called with the list size before the loop reads getChildAt(i) for each index
        // from 0 to size minus 1, so it must leave at least that many rows.
        ViewUtils.setChildCount(holderListLayout, childCount, R.layout.stock_holder_item);
        int i = 0;
        for (StockHolder holder : holderSet.list) {
            View itemView = holderListLayout.getChildAt(i);
            TextView orgView = (TextView) itemView.findViewById(R.id.org);
            TextView percentView = (TextView) itemView.findViewById(R.id.percent);
            TextView changeView = (TextView) itemView.findViewById(R.id.change);
            orgView.setText(holder.org);
            // percent is formatted through the _percent string resource rather than shown raw.
            percentView.setText(getResources().getString(R.string._percent, holder.percent));
            changeView.setText(holder.change);
            i++;
        }
    }

}
