/*
 * Lists the four sort states, ascending and descending for the price and change-percent columns.
 * Each constant carries what updateSortIndicators applies: the header text id and its color, and
 * the indicator id and its arrow. StockComparator uses the constant to pick the field and the
 * direction.
 */
package com.quanovel.xgg.selectstock;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

import com.quanovel.search.R;

public enum SortType {
    PRICE_UP(R.id.current_price_text, R.color.up_color,
            R.id.current_price_indicator, R.drawable.ico_subsidiary_uparrow_on),
    /**
     * The descending states keep the neutral text color and show only the down arrow, while the
     * ascending states use up_color.
     */
    PRICE_DOWN(R.id.current_price_text, R.color.no_sort_color,
            R.id.current_price_indicator, R.drawable.ico_subsidiary_downarrow),
    PERCENT_UP(R.id.change_percent_text, R.color.up_color,
            R.id.change_percent_indicator, R.drawable.ico_subsidiary_uparrow_on),
    PERCENT_DOWN(R.id.change_percent_text, R.color.no_sort_color,
            R.id.change_percent_indicator, R.drawable.ico_subsidiary_downarrow);

    @IdRes
    public final int textId;
    @ColorRes
    public final int colorRes;
    @IdRes
    public final int indicatorId;
    @DrawableRes
    public final int arrowRes;

    SortType(@IdRes int textId, @ColorRes int colorRes, @IdRes int indicatorId, @DrawableRes int arrowRes) {
        this.textId = textId;
        this.colorRes = colorRes;
        this.indicatorId = indicatorId;
        this.arrowRes = arrowRes;
    }
}
