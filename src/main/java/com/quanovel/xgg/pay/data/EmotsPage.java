/*
 * Page of up to MAX_ROWS × MAX_COLS, that is ten, emots, parcelled as a typed list of Emots.
 * splitToPages cuts a flat list, in order, into such pages, each full except possibly the last.
 */
package com.quanovel.xgg.pay.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class EmotsPage implements Parcelable, JsonInterface {
    public static final Creator<EmotsPage> CREATOR = new EmotsPageCreator();

    public static final int MAX_ROWS = 2;
    public static final int MAX_COLS = 5;

    public List<Emots> mObjs = new ArrayList<>();

    public EmotsPage() {
    }

    protected EmotsPage(Parcel in) {
        // The parcelled list replaces the field's initial empty list.
        mObjs = in.createTypedArrayList(Emots.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mObjs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static List<EmotsPage> splitToPages(List<Emots> objs) {
        int MAX_COUNT = MAX_ROWS * MAX_COLS;
        List<EmotsPage> pages = new ArrayList<>();
        // Starts above MAX_COUNT so that the first item opens a page; the null check below covers
        // the same case.
        int count = MAX_COUNT + 1;

        EmotsPage curPage = null;
        for (int i = 0; i < objs.size(); ++i) {
            // A new page starts when the current one holds MAX_COUNT items. For 23 items count
            // runs 1 to 10 twice, so the pages hold 10, 10 and 3, and an empty list gives no
            // pages.
            if (curPage == null || count >= MAX_COUNT) {
                curPage = new EmotsPage();
                curPage.mObjs.add(objs.get(i));
                pages.add(curPage);
                count = 1;
            } else {
                curPage.mObjs.add(objs.get(i));
                ++count;
            }
        }
        return pages;
    }
}
