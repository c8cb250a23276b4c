/*
 * Orders stocks by the price or percent string that the sort type selects, parsed as floats. The
 * order is ascending for the UP types and descending otherwise.
 */
package com.quanovel.xgg.selectstock;

import android.support.annotation.NonNull;

import com.quanovel.common.data.Stock;

import java.util.Comparator;

public class StockComparator implements Comparator<Stock> {
    SortType sortType;

    public StockComparator(@NonNull SortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Stock stock1, Stock stock2) {
        String s1, s2;
        switch (sortType) {
            case PRICE_UP:
            case PRICE_DOWN:
                s1 = stock1.price;
                s2 = stock2.price;
                break;
            case PERCENT_UP:
            case PERCENT_DOWN:
            default:
                s1 = stock1.percent;
                s2 = stock2.percent;
                break;
        }

        // values that cannot be parsed count as the lowest possible
        final float MISSING = -Float.MAX_VALUE;
        float f1 = MISSING;
        try {
            // A null string raises NullPointerException and a malformed one raises
            // NumberFormatException. Both leave the MISSING value in place.
            f1 = Float.parseFloat(s1);
        } catch (NumberFormatException | NullPointerException e) {
        }
        float f2 = MISSING;
        try {
            f2 = Float.parseFloat(s2);
        } catch (NumberFormatException | NullPointerException e) {
        }

        switch (sortType) {
            case PRICE_UP:
            case PERCENT_UP:
                // Float.compare gives a total order. For example, "2.5" against an unparsable
                // value compares 2.5 with -Float.MAX_VALUE and is positive here, so unparsable
                // stocks come first when ascending and last when descending.
                return Float.compare(f1, f2);
            case PRICE_DOWN:
            case PERCENT_DOWN:
            default:
                return Float.compare(f2, f1);
        }
    }
}
