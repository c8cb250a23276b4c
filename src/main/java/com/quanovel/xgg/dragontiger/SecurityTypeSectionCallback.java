/*
 * Tells SectionRecyclerView where sticky section headers sit. Adapter positions are shifted down
 * by DragonTigerItemActivity.selectedPos to get indices into the static securities list, and
 * positions below that offset are never sections. A header starts at the first shifted item and
 * wherever ctype differs from the previous item; its title shows that item's ctype.
 */
package com.quanovel.xgg.dragontiger;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;
import com.quanovel.xgg.dragontiger.data.Security;

final class SecurityTypeSectionCallback implements SectionRecyclerView.SectionListener {
    @Override
    public boolean isSection(int pos) {
        return pos >= DragonTigerItemActivity.selectedPos ;
    }

    @Override
    public boolean isSticky(int pos) {
        // Example: with selectedPos 2, position 5 maps to index 3 and is compared with index 2.
        pos = pos - DragonTigerItemActivity.selectedPos;
        int itemPos = pos;

        if (pos < 0) {
            return false;
        }

        if (itemPos == 0) {
            return true;
        }

        // a new section starts where the ctype differs from the previous item
        Security dis1 = DragonTigerItemActivity.securities.get(itemPos);
        Security dis2 = DragonTigerItemActivity.securities.get(itemPos - 1);
        return !TextUtils.equals(dis1.ctype, dis2.ctype);
    }

    @Override
    public void bindTitle(View titleView, RecyclerView.Adapter adapter, int pos) {
        TextView textView = (TextView) titleView.findViewById(R.id.title_text);
        // pos must be at or past selectedPos, since a smaller pos gives a negative index and get
        // throws.
        int itemPos = pos - DragonTigerItemActivity.selectedPos;
        Security dis = DragonTigerItemActivity.securities.get(itemPos);
        textView.setText(dis.ctype);
    }
}
