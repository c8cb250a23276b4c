package com.quanovel.xgg.home;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanovel.launch.StubHost;
import com.quanovel.search.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opening screens the way the app does: the launcher, its start-page menu, the activities they start. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /**
     * Unlike the launcher test, this does not check the declared launcher. It only builds the
     * screen and settles.
     */
    public static HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubHost.settle(15000);
        return activity;
    }

    /** Clicks the start page's menu entry with this title (as the server names it). */
    public static void clickMenu(HomeActivity home, String title) {
        ViewGroup menu = (ViewGroup) home.findViewById(R.id.index_menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(text(menu.getChildAt(i), R.id.title))) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        fail("no menu entry " + title);
    }


    /** The row views of a list in adapter order, after laying it out tall enough for all of them. */
    public static List<View> rows(RecyclerView list) {
        // An exact 1080 by 12000 layout is tall enough for the list to bind every row at once.
        // Rows still not bound come back as null, so a list index always equals the adapter
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 12000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : holder.itemView);
        }
        return rows;
    }

    /** The screen's web view (the first one in its window). */
    public static WebView webView(Activity activity) {
        // A breadth-first walk from the decor view, so the shallowest web view wins. The list
        // grows while it is being iterated, which is why an index loop is used.
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof WebView) {
                return (WebView) view;
            }
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
        }
        throw new AssertionError("no web view");
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
