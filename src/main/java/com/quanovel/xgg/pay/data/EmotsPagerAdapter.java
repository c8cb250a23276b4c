/*
 * Pager adapter whose pages are grids of emots. For each EmotsPage, createPage inflates
 * gift_grid_view, sets MAX_COLS columns and fills the grid with a new EmotsAdapter that passes
 * clicks to the shared select listener.
 */
package com.quanovel.xgg.pay.data;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridView;

import com.quanovel.library.widget.ListPagerAdapter;
import com.quanovel.search.R;
import com.quanovel.xgg.pay.RedPacketActivity;

import java.util.List;

public class EmotsPagerAdapter extends ListPagerAdapter<EmotsPage> {
    private GridLayout gridLayout = null;
    private RedPacketActivity.EmotSelectListener listener;

    public EmotsPagerAdapter(@NonNull List<EmotsPage> items, RedPacketActivity.EmotSelectListener listener) {
        super(items);
        this.listener = listener;
    }

    @Override
    protected View createPage(LayoutInflater inflater, ViewGroup container, EmotsPage gifts, int position) {
        GridView grid = (GridView) inflater.inflate(R.layout.gift_grid_view, container, false);
        grid.setNumColumns(EmotsPage.MAX_COLS);
        grid.setAdapter(new EmotsAdapter(inflater.getContext(), gifts, listener));
        return grid;
    }

    /**
     * POSITION_NONE tells the ViewPager to rebuild every page on a data-set change, so pages
     * replaced through setItems are recreated rather than kept.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
