/*
 * Pager adapter that turns each GiftPage into a GridView page of gift cells. It hands the shared
 * gift-selected listener down to every page's GiftItemAdapter, so a tap on any page reaches the
 * same listener.
 */
package com.quanovel.xgg.message.data;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridView;

import com.quanovel.library.widget.ListPagerAdapter;
import com.quanovel.search.R;
import com.quanovel.xgg.message.GiftDialogFragment;

import java.util.List;

public class GiftPagerAdapter extends ListPagerAdapter<GiftPage> {

    private GridLayout gridLayout = null;

    private GiftDialogFragment.OnGiftSelectedListener listener;

    public GiftPagerAdapter(@NonNull List<GiftPage> source, GiftDialogFragment.OnGiftSelectedListener onGiftSelectedListener) {
        super(source);
        listener = onGiftSelectedListener;
    }

    @Override
    protected View createPage(LayoutInflater inflater, ViewGroup container, GiftPage source, int position) {
        // The column count matches GiftPage.MAX_COLS, so a full page of 10 gifts lays out as
        // exactly 2 rows.
        GridView gift_grid = (GridView) inflater.inflate(R.layout.gift_grid_view, container, false);
        gift_grid.setNumColumns(GiftPage.MAX_COLS);
        gift_grid.setAdapter(new GiftItemAdapter(inflater.getContext(), source, listener));
        return gift_grid;
    }

    /**
     * POSITION_NONE marks every existing page as gone, so after a data change all pages are
     * recreated through createPage.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
