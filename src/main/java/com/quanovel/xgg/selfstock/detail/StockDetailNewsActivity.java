/*
 * Shows news for one stock in a hosted StockNewsFragment and titles the screen with the stock's
 * name. A menu action opens the stock detail screen for that same stock. The stock comes from the
 * launching Intent and is passed on in the fragment's arguments under the same key, STOCK_EXTRA.
 */
package com.quanovel.xgg.selfstock.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.search.R;

import java.util.Collections;

public class StockDetailNewsActivity extends BaseActivity {
    private static final String STOCK_EXTRA = "STOCK";

    public static void start(Context context, Stock stock) {
        Intent intent = new Intent(context, StockDetailNewsActivity.class);
        intent.putExtra(STOCK_EXTRA, stock);
        context.startActivity(intent);
    }

    private Stock stock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail_news);

        // Read from the Intent on every creation, including recreation, because the field is not
        // kept in saved state.
        stock = getIntent().getParcelableExtra(STOCK_EXTRA);
        setTitle(stock.getName());

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle params = new Bundle();
            params.putParcelable(STOCK_EXTRA, stock);
            // The fragment receives the stock in its arguments, which survive recreation along
            // with the fragment.
            Fragment fragment = Fragment.instantiate(this, StockNewsFragment.class.getName(), params);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.stock_detail_news_fragment, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_stock_detail_news, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_detail:
                // Opens the detail screen with a one-item list holding this stock, starting at
                // index 0.
                StockDetailActivity.launch(this, Collections.singletonList(stock), 0);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
