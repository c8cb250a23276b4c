/*
 * Shows the game menu list that the base list screen loads from the game_menu API on the SC
 * server, with one ad banner header above the entries. Ads come from a separate request sent in
 * onCreate: AdListCallback replaces the ads field and redraws row 0, and bindHeader then pushes
 * that list into the banner's pager adapter. Entry rows use view type 0, while the header's view
 * type is its layout id, which createItemViewHolder inflates directly. Tapping play opens the
 * entry's url, and the market menu item opens the payment screen.
 */
package com.quanovel.xgg.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseListActivity;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;
import com.quanovel.search.ad.AdHeaderAdapter;
import com.quanovel.search.ad.Ad;
import com.quanovel.xgg.pay.MarketPayActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameMenuListActivity extends BaseListActivity<GameMenuData> {

    /**
     * Starts empty. The callback swaps in a new list rather than editing this one, so readers must
     * fetch the field again, as bindHeader does.
     */
    @SaveState(target=Ad.class)
    List<Ad> ads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarketPayActivity.init(this);
        // The ad request is sent once per onCreate, and its result reaches the header only through
        // AdListCallback.
        loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game_menu_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The market item is handled here and returns true; every other item falls through to the
        // base class.
        switch (item.getItemId()) {
            case R.id.market:
                MarketPayActivity.start(this);
                break;
            default: result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public static void start(Context context) {
        Intent i = new Intent(context, GameMenuListActivity.class);
        context.startActivity(i);
    }

    public void loadAds() {
        // Builds the ad request from the SC common parameters plus type plan and a requested
        // banner size of 720 by 250.
        String url = ApiParams.buildUrl("ad_list", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("type", "plan");
        params.put("width", "720");
        params.put("height", "250");
        getRequestManager().execute(url, params, new AdListCallback(this));
    }


    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected String getApiName() {
        return "game_menu";
    }

    @Override
    protected ApiParams.ApiServer getApiServer() {
        return ApiParams.ApiServer.SC;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        super.configureRecyclerView(recyclerView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.common_line_color));
    }

    @Override
    protected AnnotatedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AnnotatedViewHolder holder = null;
        // Any view type other than 0 is taken as a layout resource id. getHeaderViewType returns
        // ploy_fine_header, so the banner header is built in this branch.
        if (viewType == 0) {
            holder = new MenuItemViewHolder(getLayoutInflater().inflate(R.layout.game_menu_item, parent, false));
        } else {
            View view = getLayoutInflater().inflate(viewType, parent, false);
            BannerViewHolder bHolder = new BannerViewHolder(view);
            holder = bHolder;
            // The adapter takes the ads list present at creation; bindHeader hands it later lists.
            AdHeaderAdapter adapter = new AdHeaderAdapter(ads, false);
            bHolder.viewPager.setAdapter(adapter);
            bHolder.indicator.setViewPager(bHolder.viewPager);
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(AnnotatedViewHolder holder, GameMenuData item, int position, boolean isLoading, List<Object> payloads) {
        MenuItemViewHolder mHolder = (MenuItemViewHolder)holder;
        // Only the row bound with position 0 shows the group title, so the title appears once
        // above the first entry.
        mHolder.groupTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ImageLoader.instance.display(mHolder.iconView, R.drawable.default_avatar, item.icon, isLoading);
        mHolder.titleView.setText(item.title);
        mHolder.statusView.setText(item.status);
        try {
            // valueOf needs the exact constant name: status HOT gives #e3340e and NEW gives
            // #f2b500, while hot, an unknown label or null throws and falls back to white.
            MenuStatus status = MenuStatus.valueOf(item.status);
            mHolder.statusView.setBackgroundColor(status.color);
        } catch (IllegalArgumentException | NullPointerException e) {
            mHolder.statusView.setBackgroundColor(Color.WHITE);
        }
        mHolder.descView.setText(item.desc);
        // A fresh listener on each bind captures the current item, so a recycled holder never
        // opens the entry it showed before.
        mHolder.playButton.setOnClickListener(new GameMenuClickListener(this, item));

    }

    @Override
    protected int getHeaderCount() {
        // AdListCallback redraws row 0 on the assumption that this single header comes first, so
        // changing the count means updating that index too.
        return 1;
    }

    /**
     * Every header bind casts to the banner holder and its AdHeaderAdapter, which holds only for
     * the holder built from ploy_fine_header, and gives it the current ads list.
     */
    @Override
    protected void bindHeader(AnnotatedViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
        ((AdHeaderAdapter) ((BannerViewHolder) holder).viewPager.getAdapter()).setItems(ads);
    }

    @Override
    protected int getHeaderViewType(int position) {
        return R.layout.ploy_fine_header;
    }

    private static class BannerViewHolder extends AnnotatedViewHolder {
        @ViewId(R.id.viewpager)
        private ViewPager viewPager;
        @ViewId(R.id.indicator)
        private CirclePageIndicator indicator;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class MenuItemViewHolder extends AnnotatedViewHolder {
        @ViewId(R.id.group_title)
        View groupTitle;
        @ViewId(R.id.icon)
        ImageView iconView;
        @ViewId(R.id.title)
        TextView titleView;
        @ViewId(R.id.status)
        TextView statusView;
        @ViewId(R.id.desc)
        TextView descView;
        @ViewId(R.id.play_button)
        View playButton;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Status labels paired with a colour. The names must match item.status exactly, case included,
     * and each colour is parsed once when the enum loads.
     */
    private enum MenuStatus {
        HOT ("#e3340e"), NEW("#f2b500");
        @ColorInt
        final int color;
        MenuStatus(String color) {
            this.color = Color.parseColor(color);
        }
    }

}
