/*
 * Pager adapter that turns each Ad into an image page: it inflates an ImageView and loads the ad's
 * url image, with rounded corners when roundCorners is set. It then passes the ad's link to
 * ExpressViewHelper.bindLink for that view.
 */
package com.quanovel.search.ad;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.ListPagerAdapter;
import com.quanovel.search.ExpressViewHelper;
import com.quanovel.search.R;

import java.util.List;

public class AdHeaderAdapter extends ListPagerAdapter<Ad> {

    public boolean roundCorners;

    public AdHeaderAdapter(@NonNull List<Ad> list, boolean roundCorners) {
        super(list);
        this.roundCorners = roundCorners;
    }

    @Override
    protected View createPage(LayoutInflater inflater, ViewGroup container, Ad item, int i) {
        ImageView image = (ImageView) inflater.inflate(R.layout.ploy_fine_header_item, container, false);
        ImageLoader.instance.display(image, null, item.url, roundCorners);
        ExpressViewHelper.bindLink(image, item.link);
        return image;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so list changes always show, at the cost of inflating and loading again.
        return PagerAdapter.POSITION_NONE;
    }
}
