/*
 * Copies the ListView's checked state at the clicked row into that StockCompare's selected flag,
 * then lets StockCompareActivity refresh its compare button. position indexes activity.compares
 * directly, so the rows must line up with that list.
 */
package com.quanovel.xgg.compare;

import android.view.View;
import android.widget.AdapterView;

import com.quanovel.common.data.StockCompare;

class StockCompareItemClickListener implements AdapterView.OnItemClickListener {
    final StockCompareActivity activity;

    StockCompareItemClickListener(StockCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        StockCompare compare = activity.compares.get(position);
        compare.selected = activity.listView.isItemChecked(position);
        activity.updateCompareButton();
    }
}
