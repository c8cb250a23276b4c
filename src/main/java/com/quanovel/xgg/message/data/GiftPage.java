/*
 * One screen's worth of gifts for the gift pager, which can travel through a Parcel as a typed
 * GiftItem list. splitToPages cuts a flat gift list into pages of at most MAX_ROWS × MAX_COLS
 * items. GiftPagerAdapter then shows each page as a grid with MAX_COLS columns.
 */
package com.quanovel.xgg.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class GiftPage implements Parcelable, JsonInterface {

    /**
     * 2 rows × 5 columns gives 10 gifts per page; MAX_COLS is also the grid's column count in
     * GiftPagerAdapter.
     */
    public static final int MAX_ROWS = 2;
    public static final int MAX_COLS = 5;

    public List<GiftItem> mGifts = new ArrayList<>();

    public GiftPage() {

    }

    protected GiftPage(Parcel in) {
        mGifts = in.createTypedArrayList(GiftItem.CREATOR);
    }

    public static final Creator<GiftPage> CREATOR = new GiftPageCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGifts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills pages in source order and starts a new page whenever the current one holds 10 items.
     * For example, 23 gifts give pages of 10, 10 and 3, and an empty source gives an empty list.
     */
    public static List<GiftPage> splitToPages(List<GiftItem> source) {
        List<GiftPage> pages = new ArrayList<>();
        final int MAX_COUNT = MAX_ROWS * MAX_COLS;
        int count = 0;
        GiftPage page = null;
        for (int i = 0; i < source.size(); i++) {
            if (page == null || count >= MAX_COUNT) {
                page = new GiftPage();
                page.mGifts.add(source.get(i));
                pages.add(page);
                count = 1;
            } else {
                page.mGifts.add(source.get(i));
                count++;
            }
        }

        return pages;
    }
}
