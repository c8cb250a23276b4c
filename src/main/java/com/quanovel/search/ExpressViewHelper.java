package com.quanovel.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.quanovel.common.PortraitWebViewActivity;

/**
 * Opens the links of news, ads and help entries in the in-app web page.
 */
public final class ExpressViewHelper {

    private ExpressViewHelper() {
    }

    public static void openUrl(Context context, String url) {
        open(context, url, null);
    }

    /**
     * Shows the page at url with the given title; does nothing without a url.
     */
    public static void open(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            PortraitWebViewActivity.open(context, url, title);
        }
    }

    public static void bindLink(View view, String link) {
        bindLink(view, link, null);
    }

    /**
     * A click on the view opens link; a view without a link does nothing on click.
     */
    public static void bindLink(View view, String link, String title) {
        // Null removes any listener left from an earlier bind, so a reused view never opens an old
        // link.
        view.setOnClickListener(TextUtils.isEmpty(link) ? null : new LinkClickListener(link, title));
    }

    /**
     * Puts the label in bold before the headline the switcher shows now, and links the switcher.
     */
    public static void setExpressText(TextSwitcher switcher, String link, String label) {
        TextView current = (TextView) switcher.getCurrentView();
        // The current child must be a TextView. Without a label, the text stays unchanged.
        if (current != null && !TextUtils.isEmpty(label)) {
            SpannableStringBuilder text = new SpannableStringBuilder(label);
            // Exclusive ends keep the bold on the label only, not on the text appended after it.
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: label "News" and headline "Rates up" give "News Rates up", with only "News"
            // in bold.
            text.append(' ').append(current.getText());
            current.setText(text);
        }
        // Linked even when no label was added, in which case the page title is null.
        bindLink(switcher, link, label);
    }
}
