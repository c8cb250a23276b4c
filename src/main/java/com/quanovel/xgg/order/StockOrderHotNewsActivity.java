/*
 * Shows a list of hot news for one news type, loaded through BaseListActivity from the
 * stock_order_hot_news API on the SC server. The type comes from the launching intent and is sent
 * as the "type" request parameter. Each result may also carry an ad and a title. The ad becomes a
 * single footer row that this screen places on top, and HotNewsItemFilter keeps the divider off
 * it. News rows and the ad both open their links through ExpressViewHelper, tagged with the
 * current title.
 */
package com.quanovel.xgg.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseListActivity;
import com.quanovel.common.data.StockNews;
import com.quanovel.common.widget.DividerItemDecoration;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.ExpressViewHelper;
import com.quanovel.search.R;
import com.quanovel.search.ad.Ad;

import java.util.List;
import java.util.Map;

public class StockOrderHotNewsActivity extends BaseListActivity<StockNews> {

    /**
     * Intent key for the news type; the anonymous subclass declares the same "TYPE" value so that
     * this onCreate reads what its launcher put.
     */
    public static final String EXTRA_TYPE = "TYPE";
    private int newsType;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, StockOrderHotNewsActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @SaveState
    private Ad ad;

    @SaveState
    protected String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Type 1 is used when the launching intent carries no type. Read before super.onCreate,
        // which may already send the first list request with getRequestParams.
        newsType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getApiName() {
        return "stock_order_hot_news";
    }

    @Override
    protected ApiParams.ApiServer getApiServer() {
        return ApiParams.ApiServer.SC;
    }

    @Override
    protected void configureRecyclerView(RecyclerView view) {
        super.configureRecyclerView(view);
        // Dividers use the default_margin dimension, and the filter keeps them off the top footer
        // rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this, R.dimen.default_margin, 0);
        decoration.setFilter(new HotNewsItemFilter(this));
        view.addItemDecoration(decoration);
    }

    @Override
    protected boolean isFooterOnTop() {
        return true;
    }

    /**
     * Adds the news type to the base parameters, so each load, including refreshes and further
     * pages, asks for the same type.
     */
    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = super.getRequestParams();
        params.put("type", String.valueOf(newsType));
        return params;
    }

    /**
     * Each field is replaced only when the key is present, so a result without "ad" keeps the
     * previous ad and footer. A received title also becomes the window title and is later passed
     * to bindLink.
     */
    @Override
    protected void onLoadResult(@Nullable JsonObject result, boolean refresh) {
        if (result != null) {
            if (result.has("ad")) {
                ad = JsonErrorHandler.fromJson(result.get("ad"), Ad.class);
            }

            if (result.has("title")) {
                title = result.get("title").getAsString();
                setTitle(title);
            }
        }
    }

    /**
     * Zero or one footer, depending on whether any result has supplied an ad; HotNewsItemFilter
     * reads this count.
     */
    @Override
    protected int getFooterCount() {
        return ad != null ? 1 : 0;
    }

    /**
     * The layout id doubles as the view type, which lets createItemViewHolder inflate viewType
     * directly.
     */
    @Override
    protected int getFooterViewType(int position) {
        return R.layout.stock_order_hot_news_ad;
    }

    @Override
    protected void bindFooter(AnnotatedViewHolder holder,
                              int position,
                              boolean refresh,
                              List<Object> payloads) {
        AdViewHolder viewHolder = (AdViewHolder) holder;
        // Reached only while ad is set, since getFooterCount is 0 otherwise.
        ImageLoader.instance.display(viewHolder.icon, null, ad.icon, refresh);
        viewHolder.title.setText(ad.title);
        ExpressViewHelper.bindLink(viewHolder.itemView, ad.link, title);
    }

    @Override
    protected AnnotatedViewHolder createItemViewHolder(ViewGroup parent,
                                                       int viewType) {
        // Only the ad layout gets an AdViewHolder; every other view type is inflated as a news
        // row.
        if (viewType == R.layout.stock_order_hot_news_ad) {
            return new AdViewHolder(getLayoutInflater()
                    .inflate(viewType, parent, false));
        } else {
            return new NewsViewHolder(getLayoutInflater()
                    .inflate(R.layout.stock_order_hot_news_item, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(AnnotatedViewHolder holder,
                                      StockNews item,
                                      int position,
                                      boolean refresh,
                                      List<Object> payloads) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        ImageLoader.instance.display(viewHolder.icon,
                null,
                item.imgs,
                refresh);
        viewHolder.title.setText(item.title);
        // Falls back to org when source is null or empty; for example, source "" with org "X"
        // shows "X".
        viewHolder.source.setText(TextUtils.isEmpty(item.source) ?
                item.org : item.source);
        viewHolder.date.setText(item.date);
        ExpressViewHelper.bindLink(viewHolder.itemView, item.link, title);
    }

    private static class AdViewHolder extends AnnotatedViewHolder {

        @ViewId(value = R.id.icon)
        ImageView icon;

        @ViewId(value = R.id.title)
        TextView title;

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class NewsViewHolder extends AnnotatedViewHolder {

        @ViewId(value = R.id.icon)
        ImageView icon;

        @ViewId(value = R.id.title)
        TextView title;

        @ViewId(value = R.id.source)
        TextView source;

        @ViewId(value = R.id.date)
        TextView date;

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
