package com.quanovel.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical content of a {@link HeaderScrollView}: header views first, the scrollable view (a list
 * or another scroll view) last.
 */
public class HeaderScrollContentLayout extends LinearLayout {

    public HeaderScrollContentLayout(Context context) {
        super(context);
        // Headers must stack above the scrollable view, so the orientation is forced to vertical.
        setOrientation(VERTICAL);
    }

    public HeaderScrollContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after inflation, so this overrides any orientation given in XML.
        setOrientation(VERTICAL);
    }

    /**
     * The last child, which scrolls on its own once the headers are scrolled away.
     */
    public View getScrollableView() {
        // Null when there are no children, so callers must handle an empty layout.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }
}
