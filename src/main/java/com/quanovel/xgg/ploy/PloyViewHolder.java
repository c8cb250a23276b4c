/*
 * Binds one ploy to a card: profit text and colour bar, title, VIP and ordered tags, order count,
 * nick, time, the strings row, and one row per stock up to the rows the layout holds. A tap on the
 * card goes through PloyDetailClickListener, and a tap on a stock row goes through
 * StockDetailClickListener. When isPloyDetail is true the stocks block, left space and divider are
 * hidden.
 */
package com.quanovel.xgg.ploy;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.library.ViewId;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.SingleLineLayout;
import com.quanovel.search.R;
import com.quanovel.xgg.widget.ProfitRateColorView;

import java.util.List;

public class PloyViewHolder extends AnnotatedViewHolder {
    @ViewId(R.id.vip)
    TextView vipTag;
    @ViewId(R.id.title)
    TextView titleView;
    @ViewId(R.id.order_num)
    TextView orderNumView;
    @ViewId(R.id.has_ordered)
    TextView hasOrderedTag;
    @ViewId(R.id.profit_rate_color)
    ProfitRateColorView profitRateColorView;
    @ViewId(R.id.profit_rate)
    TextView profitRateText;
    @ViewId(R.id.nick)
    TextView nickView;
    @ViewId(R.id.time)
    private TextView timeView;
    @ViewId(R.id.str_layout)
    private SingleLineLayout strLayout;
    @ViewId(R.id.ploy_detail_layout)
    private ViewGroup ployDetailLayout;
    @ViewId(R.id.stocks)
    private ViewGroup stocksLayout;
    @ViewId(R.id.left_space)
    private View leftSpaceView;
    @ViewId(R.id.line)
    private View lineView;
    /**
     * MyStockPloyFragment registers its result handler under this same code.
     */
    public static final int REQUEST_CODE_PLOY_DETAIL = 711;

    public PloyViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(final Ploy ploy, int position, boolean expended, List<Object> payloads, boolean isPloyDetail) {
        Resources resources = itemView.getResources();
        // A new listener is made on each bind so that a recycled holder opens the ploy it now
        // shows.
        ployDetailLayout.setOnClickListener(new PloyDetailClickListener(this, ploy));
        profitRateText.setText(ploy.profit_high);
        // The colour bar takes a fifth of profit_high, so "10" gives a rate of 2. The default
        // "--.--" (no profit yet) gives 0.
        float rate = 0f;
        try {
            rate = Float.parseFloat(ploy.profit_high) / 5f;
        } catch (NumberFormatException e) {
            // no profit yet
        }
        profitRateColorView.setRate(rate);
        titleView.setText(ploy.title);

        // is_vip is a string that must parse as an int; "1" means VIP and any other number does
        // not.
        boolean isVip = Integer.parseInt(ploy.is_vip) == 1;
        vipTag.setVisibility(isVip ? View.VISIBLE : View.GONE);
        orderNumView.setText(resources.getString(R.string.order_num, ploy.order_num));
        // The count shows only for a non-VIP ploy with at least one order; for example, order_num
        // 0 or a VIP ploy hides it.
        orderNumView.setVisibility(!isVip && (ploy.order_num >= 1) ? View.VISIBLE : View.GONE);

        // INVISIBLE rather than GONE keeps the tag's space in the layout.
        hasOrderedTag.setVisibility(ploy.hasOrderd() ? View.VISIBLE : View.INVISIBLE);
        nickView.setText(ploy.nickname);
        timeView.setText(ploy.time_str);
        strLayout.setAdapter(new PloyStrAdapter(ploy.str));
        stocksLayout.setVisibility(!isPloyDetail && !ploy.stock.isEmpty() ? View.VISIBLE : View.GONE);
        // The loop runs over the rows in the layout, not over the data. With 3 rows and 2 stocks,
        // rows 0 and 1 are filled and row 2 is cleared; stocks beyond the row count are not shown.
        for (int i = 0, count = stocksLayout.getChildCount(); i < count; i++) {
            ViewGroup sl = (ViewGroup) stocksLayout.getChildAt(i);

            // Each row must hold the name view at child 0 and the percent view at child 1.
            TextView nameTv = (TextView) sl.getChildAt(0);
            TextView percentTv = (TextView) sl.getChildAt(1);
            if (i < ploy.stock.size()) {
                sl.setVisibility(View.VISIBLE);
                Stock stock = ploy.stock.get(i);
                nameTv.setText(stock.name);
                percentTv.setText(resources.getString(R.string._percent, stock.percent));
                sl.setOnClickListener(new StockDetailClickListener(this, stock));
            } else {
                // An unused row stays INVISIBLE so that rows keep their place. Its text and
                // listener are cleared so that a recycled row cannot show or open an earlier
                // stock.
                sl.setVisibility(View.INVISIBLE);
                nameTv.setText("");
                percentTv.setText("");
                sl.setOnClickListener(null);
            }
        }
        leftSpaceView.setVisibility(isPloyDetail ? View.GONE : View.VISIBLE);
        lineView.setVisibility(isPloyDetail ? View.GONE : View.VISIBLE);
    }
}
