/*
 * A variant of the hot-news list for users who are not logged in. It reuses the parent's loading
 * and news rows but replaces the ad footer with one login header showing the source title. Its
 * login button goes through AnonymousLoginClickListener, and once UserStore reports a login on
 * resume, the screen switches to StockOrderListActivity and closes.
 */
package com.quanovel.xgg.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;

import java.util.List;

public class StockOrderHotNewsAnonymousActivity extends StockOrderHotNewsActivity {

    /**
     * Same key and value as the parent's EXTRA_TYPE, so the parent's onCreate finds the type put
     * by launchAnonymous.
     */
    public static final String EXTRA_TYPE = "TYPE";

    public static void launchAnonymous(Context context, int type) {
        Intent intent = new Intent(context, StockOrderHotNewsAnonymousActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Checked on every resume, so returning from the login flow logged in replaces this screen
     * with the full order list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserStore.isLoggedIn()) {
            StockOrderListActivity.launch(this);
            finish();
        }
    }

    /**
     * Keeps only the title for the header; any ad in the result is ignored, and the window title
     * is left unchanged.
     */
    @Override
    protected void onLoadResult(@Nullable JsonObject result, boolean refresh) {
        if (result != null) {
            if (result.has("title")) {
                title = result.get("title").getAsString();
            }
        }
    }

    /**
     * The login header is always present, even before the first result arrives.
     */
    @Override
    protected int getFooterCount() {
        return 1;
    }

    @Override
    protected int getFooterViewType(int position) {
        return R.layout.stock_order_anonymous_header;
    }

    /**
     * The title may still be null before the first load, in which case the text view gets null
     * text.
     */
    @Override
    protected void bindFooter(AnnotatedViewHolder holder,
                              int position,
                              boolean refresh,
                              List<Object> payloads) {
        View login = holder.itemView.findViewById(R.id.login);
        if (login != null) {
            login.setOnClickListener(new AnonymousLoginClickListener(this));
        }
        TextView srcFrom = (TextView) holder.itemView.findViewById(R.id.src_from);
        if (srcFrom != null) {
            srcFrom.setText(title);
        }
    }

    /**
     * The header layout id is its own view type and needs no custom holder; all other types fall
     * through to the parent's ad and news holders.
     */
    @Override
    protected AnnotatedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.stock_order_anonymous_header) {
            View view = getLayoutInflater().inflate(viewType, parent, false);
            return new AnnotatedViewHolder(view);
        }
        return super.createItemViewHolder(parent, viewType);
    }


}
