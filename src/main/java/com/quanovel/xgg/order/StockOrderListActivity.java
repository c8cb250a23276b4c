/*
 * Lists the user's subscribed stocks, loaded through BaseListActivity from the stock_order_list
 * API on the SC server. A single header row sits above them, and after them come news-source rows
 * from the result's news_list. Stock rows and news rows share the OrderViewHolder layout but open
 * different screens on click. The header finishes the screen and can switch a remembered
 * HomeActivity to its self-selection tab. Subscription changes update the loaded items in
 * onOrderStockChanged.
 */
package com.quanovel.xgg.order;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseListActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockOrderItem;
import com.quanovel.common.data.StockOrderNews;
import com.quanovel.common.widget.DividerItemDecoration;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.library.widget.RoundRectImageView;
import com.quanovel.search.R;
import com.quanovel.xgg.home.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StockOrderListActivity extends BaseListActivity<StockOrderItem> {

    public static void launch(Context context) {
        Intent intent = new Intent(context, StockOrderListActivity.class);
        context.startActivity(intent);
        // Remembered statically so the header click can switch the home tab; it stays at the last
        // HomeActivity that launched this screen, until that one is destroyed.
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
    }

    /**
     * Static, so it is shared by every instance of this screen and read by HeaderClickListener; it
     * is null until a HomeActivity calls launch.
     */
    public static HomeActivity homeActivity;

    /**
     * Starts empty, so there are no footer rows until a result with news_list arrives.
     */
    private List<StockOrderNews> newsList = new ArrayList<>();

    @Override
    protected String getApiName() {
        return "stock_order_list";
    }

    @Override
    protected ApiParams.ApiServer getApiServer() {
        return ApiParams.ApiServer.SC;
    }

    @Override
    protected void configureRecyclerView(RecyclerView view) {
        super.configureRecyclerView(view);
        // Dividers use the dp_11 dimension, and StockOrderItemFilter keeps the header row at
        // position 0 without one.
        DividerItemDecoration decoration = new DividerItemDecoration(this, R.dimen.dp_11, 0);
        decoration.setFilter(new StockOrderItemFilter(this));
        view.addItemDecoration(decoration);
    }

    /**
     * Any view type other than the header, including footer news rows, gets an OrderViewHolder,
     * which bindFooter relies on when it casts.
     */
    @Override
    protected AnnotatedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.stock_order_header) {
            return new HeaderViewHolder(getLayoutInflater().inflate(viewType, parent, false));
        } else {
            return new OrderViewHolder(getLayoutInflater().inflate(R.layout.stock_order_item, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(AnnotatedViewHolder holder, StockOrderItem item, int position, boolean refresh, List<Object> payloads) {
        if (item == null || holder == null) {
            return;
        }
        OrderViewHolder viewHolder = (OrderViewHolder) holder;

        ImageLoader.instance.display(viewHolder.icon, null, item.logo, refresh);
        viewHolder.messageCount.setMessageCount(item.cnt_unread);
        viewHolder.title.setText(String.format("%s %s", item.getName(), item.code));

        viewHolder.time.setText(item.last_news.date);
        viewHolder.desc.setText(item.last_news.title);
        viewHolder.itemView.setOnClickListener(new StockOrderItemClickListener(this, viewHolder, item));
    }

    /**
     * newsList is replaced only when the result has news_list; otherwise the earlier footer rows
     * stay.
     */
    @Override
    protected void onLoadResult(JsonObject result, boolean refresh) {
        if (result != null && result.has("news_list")) {
            newsList = JsonErrorHandler.parseList(result.getAsJsonArray("news_list"), StockOrderNews.class);
        }
    }

    /**
     * One footer row per news source.
     */
    @Override
    protected int getFooterCount() {
        return newsList.size();
    }

    /**
     * The position is used as an index into newsList, so it must run from 0 to getFooterCount() −
     * 1. Source rows never show an unread badge.
     */
    @Override
    protected void bindFooter(AnnotatedViewHolder holder, int position, boolean refresh, List<Object> payloads) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        StockOrderNews news = newsList.get(position);
        ImageLoader.instance.display(viewHolder.icon, null, news.icon, refresh);
        viewHolder.messageCount.setMessageCount(0);
        viewHolder.title.setText(news.name);
        viewHolder.time.setText(news.last_news.date);
        viewHolder.desc.setText(news.last_news.title);
        viewHolder.itemView.setOnClickListener(new StockNewsClickListener(this, news));
    }

    /**
     * Exactly one header, which is why StockOrderItemFilter skips only position 0.
     */
    @Override
    protected int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getHeaderViewType(int position) {
        return R.layout.stock_order_header;
    }

    @Override
    protected void bindHeader(AnnotatedViewHolder holder, int position, boolean refresh, List<Object> payloads) {
        holder.itemView.setOnClickListener(new HeaderClickListener(this));
    }

    /**
     * Walks the loaded items and marks a match whenever one equals the stock, removing it when it
     * was unsubscribed. A new subscription for a stock not in the list triggers a reload through
     * refreshLayout. Every other case only redraws: for example, order=false for a listed stock
     * removes it and redraws, and order=false for an unlisted one just redraws.
     */
    @Override
    public void onOrderStockChanged(@NonNull Stock stock, boolean order) {
        Iterator<StockOrderItem> it = items.iterator();
        boolean need_refresh = false;
        while (it.hasNext()) {
            // Items are compared as Stock, so matching follows Stock.equals.
            Stock item = it.next();
            if (item.equals(stock)) {
                need_refresh = true;
                if (!order) {
                    Log.i("StockOrderListActivity", "remove" + item);
                    it.remove();
                }
            }
        }

        if (order && !need_refresh) {
            refreshLayout.startLoading();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The fields are filled by findView in their initializers, which Java runs right after
     * super(itemView) returns, so itemView is already set. messageCount is package-visible so
     * StockOrderItemClickListener can clear the badge.
     */
    static class OrderViewHolder extends AnnotatedViewHolder {

        public OrderViewHolder(View itemView) {
            super(itemView);
        }

        private RoundRectImageView icon = ((RoundRectImageView) findView(R.id.icon));

        MessageCountView messageCount = (MessageCountView) findView(R.id.message_count);

        private TextView title = (TextView) findView(R.id.title);

        private TextView time = (TextView) findView(R.id.time);

        private TextView desc = (TextView) findView(R.id.desc);
    }

    /**
     * The header has no fields; bindHeader only sets its click listener.
     */
    private static class HeaderViewHolder extends AnnotatedViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
