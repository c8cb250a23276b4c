package com.quanovel.xgg.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockAnalysisItem;
import com.quanovel.common.data.StockAnalysisSet;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.library.SaveState;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.search.R;

import java.util.Map;

/**
 * A stock's analysis: the summary, the counts of good, bad and neutral signals and the
 * conditions the stock meets.
 */
public class StockAnalysisActivity extends BaseActivity {
    private static final String STOCK_EXTRA = "STOCK";

    @SaveState
    Stock stock;
    /**
     * Starts as an empty set, so the first bind has an object to read before the server answers.
     */
    @SaveState
    StockAnalysisSet analysisSet = new StockAnalysisSet();

    private TextView messageView;
    private TextView goodView;
    private TextView badView;
    private TextView neutralView;
    private TextView updateView;
    private LinearLayout itemsLayout;

    public static void start(Context context, Stock stock) {
        Intent intent = new Intent(context, StockAnalysisActivity.class);
        intent.putExtra(STOCK_EXTRA, stock);
        context.startActivity(intent);
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_analysis);
        // After a restore, stock comes back through SaveState, not the intent.
        if (savedInstanceState == null) {
            stock = getIntent().getParcelableExtra(STOCK_EXTRA);
        }
        // Needs a stock, from either the extra or the saved state.
        setTitle(getString(R.string.bracket_notes, stock.getName(), stock.code));
        messageView = (TextView) findViewById(R.id.message);
        goodView = (TextView) findViewById(R.id.good_num);
        badView = (TextView) findViewById(R.id.bad_num);
        neutralView = (TextView) findViewById(R.id.neutral_num);
        updateView = (TextView) findViewById(R.id.update_at);
        itemsLayout = (LinearLayout) findViewById(R.id.item_list);
        // Binds the held data before the request: the saved set after a restore, the empty set
        // otherwise.
        bindAnalysis();

        ApiParams.ApiServer server = ApiParams.ApiServer.SC;
        Map<String, String> params = ApiParams.buildCommonParams(server);
        params.put("code", stock.toString());
        // Requested on every creation, including after a restore, so the shown data is refreshed.
        getRequestManager().execute(ApiParams.buildUrl("stock_analysis", server), params,
                new AnalysisCallback(this, getLoadLayout()));
    }

    final void bindAnalysis() {
        messageView.setText(analysisSet.message);
        goodView.setText(String.valueOf(analysisSet.good_num));
        badView.setText(String.valueOf(analysisSet.bad_num));
        neutralView.setText(String.valueOf(analysisSet.neutral_num));
        updateView.setText(analysisSet.update_at);
        // Adds or removes rows to match the item count first, so getChildAt(i) below always finds
        // a row.
        ViewUtils.setChildCount(itemsLayout, analysisSet.fmls.size(), R.layout.stock_analysis_item);
        int i = 0;
        for (StockAnalysisItem item : analysisSet.fmls) {
            View row = itemsLayout.getChildAt(i++);
            ((TextView) row.findViewById(R.id.category)).setText(item.category_name);
            ((TextView) row.findViewById(R.id.name)).setText(item.name);
            ((TextView) row.findViewById(R.id.desc)).setText(item.desc);
        }
    }

    static class AnalysisCallback extends LoadLayoutCallback<StockAnalysisSet> {
        final StockAnalysisActivity activity;

        AnalysisCallback(StockAnalysisActivity activity, LoadLayout loadLayout) {
            super(loadLayout);
            this.activity = activity;
        }

        @Override
        public void onParsed(StockAnalysisSet result) {
            // A null result keeps what is shown.
            if (result != null) {
                // Replacing the field also makes the new set the one that SaveState keeps.
                activity.analysisSet = result;
                activity.bindAnalysis();
            }
        }

        /**
         * Nothing to do here, because onParsed already bound the data.
         */
        @Override
        public void onSuccess(StockAnalysisSet result) {
        }

        @Override
        public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {
        }
    }
}
