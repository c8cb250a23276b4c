package com.quanovel.search;

import android.view.View;

/**
 * Opens its link in the in-app web page.
 */
class LinkClickListener implements View.OnClickListener {
    final String link;
    final String title;

    LinkClickListener(String link, String title) {
        this.link = link;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // open ignores an empty link again, so nothing starts without a url.
        ExpressViewHelper.open(v.getContext(), link, title);
    }
}
