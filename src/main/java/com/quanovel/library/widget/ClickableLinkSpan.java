/*
 * Makes a span of text clickable by forwarding clicks to a supplied listener, and draws that text
 * in the paint's link color.
 */
package com.quanovel.library.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {
    private View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the color is set here, and super is not called, so the base ClickableSpan's
        // underline is not applied.
        ds.setColor(ds.linkColor);
    }
}
