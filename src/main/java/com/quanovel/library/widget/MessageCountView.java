package com.quanovel.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Badge with a count of unread messages: shown with the count (99+ above 99), gone at 0.
 */
public class MessageCountView extends TextView {

    public MessageCountView(Context context) {
        super(context);
    }

    public MessageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMessageCount(int count) {
        if (count > 0) {
            // The text is at most three characters: 100 and above show "99+".
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(VISIBLE);
        } else {
            // Negative counts are treated like zero and hide the badge.
            setText("");
            setVisibility(GONE);
        }
    }
}
