// Stand-in for the page indicator library's tab-view provider (an interface the served
// com.viewpagerindicator library does not hold; the app names it only by this obfuscated name). A
// pager adapter implements it to give TabHostPageIndicator one tab view per page.
package com.viewpagerindicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface j {
    /** The tab view for the page at position, made for (not added to) parent. */
    View a(LayoutInflater inflater, ViewGroup parent, int position);
}
