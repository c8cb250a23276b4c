/*
 * Supplies section rules for the dragon-tiger detail list from DragonTigerDetailActivity's static
 * listData and headerOffset. Positions from headerOffset onward are section rows. A row is sticky
 * when its title differs from the row before it. bindTitle copies a row's title and three totals
 * into the sticky header view.
 */
package com.quanovel.xgg.dragontiger;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;

final class DragonTigerSectionCallback implements SectionRecyclerView.SectionListener {
    @Override
    public boolean isSection(int pos) {
        return pos >= DragonTigerDetailActivity.headerOffset;
    }

    @Override
    public boolean isSticky(int pos) {
        int index = pos - DragonTigerDetailActivity.headerOffset;
        // Example: with headerOffset 0 and titles A, A, B, positions 0 and 2 are sticky and
        // position 1 is not. TextUtils.equals treats two null titles as equal.
        return index >= 0 && (index == 0 || !TextUtils.equals(DragonTigerDetailActivity.listData.get(index).title, DragonTigerDetailActivity.listData.get(index - 1).title));
    }

    @Override
    public void bindTitle(View headerLayout, RecyclerView.Adapter adapter, int position) {
        TextView typeView = (TextView) headerLayout.findViewById(R.id.security_type);
        TextView sumBuyView = (TextView) headerLayout.findViewById(R.id.sum_buy);
        TextView sumSellView = (TextView) headerLayout.findViewById(R.id.sum_sell);
        TextView sumNetBuyView = (TextView) headerLayout.findViewById(R.id.sum_net_buy);
        // position must be at least headerOffset; the same listData index feeds all four views.
        typeView.setText(DragonTigerDetailActivity.listData.get(position - DragonTigerDetailActivity.headerOffset).title);
        sumBuyView.setText(DragonTigerDetailActivity.listData.get(position - DragonTigerDetailActivity.headerOffset).sum_buy);
        sumSellView.setText(DragonTigerDetailActivity.listData.get(position - DragonTigerDetailActivity.headerOffset).sum_sell);
        sumNetBuyView.setText(DragonTigerDetailActivity.listData.get(position - DragonTigerDetailActivity.headerOffset).sum_net_buy);
    }
}
