/*
 * Clicking the stock detail header shows or hides its extra data rows. Row 2 and its divider
 * always switch together. Row 3 and its divider switch with them unless the owner's stock has type
 * 1.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.View;

import com.quanovel.search.R;

class ExpandRowsClickListener implements View.OnClickListener{
    final StockDetailFragment owner;

    ExpandRowsClickListener(StockDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The new state comes only from row 2's current visibility, so row 3 is set to that same
        // value and the rows stay in step.
        int visibility = v.findViewById(R.id.data_row_2).getVisibility() == View.VISIBLE ?
                View.GONE : View.VISIBLE;
        v.findViewById(R.id.data_row_2).setVisibility(visibility);
        v.findViewById(R.id.data_row_2_line).setVisibility(visibility);
        if (owner.stock.type != 1){
            v.findViewById(R.id.data_row_3).setVisibility(visibility);
            v.findViewById(R.id.data_row_3_line).setVisibility(visibility);
        }
    }
}
