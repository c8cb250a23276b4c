/*
 * Refreshing list of fine stock plans loaded from the SC server's fine_stock_plan endpoint, topped
 * by one header row that holds a paged ad banner. onViewCreated starts loadAds, whose
 * AdListCallback stores the result in adList and asks item 0 to rebind. bindHeader then copies
 * adList into the header's AdHeaderAdapter. adList is marked @SaveState so it can be kept with the
 * fragment's saved state.
 */
package com.quanovel.xgg.ploy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.common.ApiParams;
import com.quanovel.common.RefreshListFragment;
import com.quanovel.common.data.Ploy;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;
import com.quanovel.search.ad.Ad;
import com.quanovel.search.ad.AdHeaderAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinePloyFragment extends RefreshListFragment<Ploy> {

    @SaveState(target = Ad.class)
    List<Ad> adList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading state left on refreshLayout each time the fragment is shown again.
        refreshLayout.stopLoading();
    }

    public void loadAds() {
        // Asks ad_list for plan-type ads sized 720 by 250, with the size passed as string
        // arguments.
        String url = ApiParams.buildUrl("ad_list", ApiParams.ApiServer.SC);
        Map<String, String> args = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        args.put("type", "plan");
        args.put("width", "720");
        args.put("height", "250");
        getRequestManager().execute(url, args, new AdListCallback(this));
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected boolean isLoadLayoutEnabled() {
        return true;
    }

    @Override
    protected String getUrl() {
        return "fine_stock_plan";
    }

    @Override
    protected ApiParams.ApiServer getDataType() {
        return ApiParams.ApiServer.SC;
    }

    @Override
    protected int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getHeaderViewType(int positionInHeader) {
        return R.layout.ploy_fine_header;
    }

    @Override
    protected AnnotatedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        AnnotatedViewHolder holder;
        // View type 0 is a plan row. Any other type is a header layout id, because
        // getHeaderViewType returns R.layout.ploy_fine_header and that id is inflated directly.
        if (viewType == 0) {
            holder = new PloyViewHolder(getLayoutInflater(null).inflate(R.layout.ploy_fine_item, parent, false));
        } else {
            View view = getLayoutInflater(null).inflate(viewType, parent, false);
            AdHeaderHolder adHolder = new AdHeaderHolder(view);
            holder = adHolder;
            // The adapter starts from the current adList, and bindHeader later replaces its items
            // with whatever adList holds then.
            AdHeaderAdapter adapter = new AdHeaderAdapter(adList, false);
            adHolder.viewPager.setAdapter(adapter);
            // CirclePageIndicator needs the pager to have an adapter when setViewPager is called,
            // so this must follow setAdapter.
            adHolder.pageIndicator.setViewPager(adHolder.viewPager);
        }
        return holder;
    }

    @Override
    protected void bindHeader(AnnotatedViewHolder viewHolder, int positionInHeader, boolean update, List<Object> payloads) {
        AdHeaderAdapter adapter = (AdHeaderAdapter) ((AdHeaderHolder) viewHolder).viewPager.getAdapter();
        // roundCorners follows the update flag of each bind, and then the pager gets the latest
        // ads.
        adapter.roundCorners = update;
        adapter.setItems(adList);
    }

    /**
     * Each plan row is drawn by the PloyViewHolder made in createViewHolder.
     */
    @Override
    protected void bindViewHolder(AnnotatedViewHolder holder, Ploy ploy, int position, boolean update, List<Object> payloads) {
        ((PloyViewHolder) holder).bind(ploy, position, update, payloads, false);
    }

    private static class AdHeaderHolder extends AnnotatedViewHolder {
        @ViewId(R.id.viewpager)
        private ViewPager viewPager;

        @ViewId(R.id.indicator)
        private CirclePageIndicator pageIndicator;

        public AdHeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
