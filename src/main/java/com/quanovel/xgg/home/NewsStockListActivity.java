/*
 * Shows a sectioned list of stock entries fetched from the SC server. onCreate wires the
 * SectionRecyclerView to a divider, a title view, the adapter and a section listener, then sends
 * one request for "news_stock_list". The request goes through the shared request manager with a
 * callback that also gets the load layout turned on by useLoadLayout. The adapter and the section
 * callback are built with this activity, so they can reach its items list, which is marked for
 * saving across recreation.
 */
package com.quanovel.xgg.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.widget.DividerItemDecoration;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;
import com.quanovel.xgg.home.data.NewsStockItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsStockListActivity extends BaseActivity {

    int page = 0;

    /**
     * Rows behind the adapter, saved with NewsStockItemData as the element type so they can be
     * restored when the activity is recreated.
     */
    @SaveState(target = NewsStockItemData.class)
    List<NewsStockItemData> items = new ArrayList<>();

    SectionRecyclerView sectionList;
    LinearLayout titleView;

    SectionRecyclerView.SectionListener titleChangedListener = new NewsStockSectionCallback(this);

    ScrollAwareAdapter<NewsStockViewHolder> adapter = new NewsStockListAdapter(this);

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NewsStockListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_stock_list);

        sectionList = (SectionRecyclerView) findViewById(R.id.recycler_view);
        titleView = (LinearLayout) findViewById(R.id.title);

        sectionList.addItemDecoration(new DividerItemDecoration(this));
        sectionList.setTitleView(titleView);
        sectionList.setAdapter(adapter);
        sectionList.setOnTitleChangedListener(titleChangedListener);

        // Called last, after the list, title view, adapter and listener are attached, so the load
        // callback finds the views ready.
        loadNewsStocks();
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    private void loadNewsStocks() {
        ApiParams.ApiServer url = ApiParams.ApiServer.SC;
        String urlR = ApiParams.buildUrl("news_stock_list", url);
        Map<String, String> params = ApiParams.buildCommonParams(url);

        // URL and common params are built from the same server value so they agree; the callback
        // receives the load layout to reflect progress and failure.
        getRequestManager().execute(urlR, params, new NewsStockLoadCallback(this, getLoadLayout()));
    }

    static class NewsStockViewHolder extends AnnotatedViewHolder {

        @ViewId(R.id.name)
        TextView nameView;
        @ViewId(R.id.code)
        TextView codeView;
        @ViewId(R.id.price)
        TextView priceView;
        @ViewId(R.id.percent)
        TextView percentView;
        @ViewId(R.id.analysis)
        View analysisView;

        @ViewId(R.id.title)
        ViewGroup titleLayer;
        @ViewId(R.id.title_text)
        TextView titleTextView;

        public NewsStockViewHolder(View itemView) {
            super(itemView);
        }

    }

}
