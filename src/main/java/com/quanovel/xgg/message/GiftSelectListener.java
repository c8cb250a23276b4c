/*
 * Keeps the highlighted cell in the gift grid in step with GiftDialogFragment.selectedGift when a
 * gift is tapped. It walks every grid page the ViewPager currently holds as a child and every cell
 * in each grid. Cells are matched by the GiftItem stored in the icon's gift_data tag: the tapped
 * cell toggles and all other cells are cleared. The confirm view is then coloured and made
 * clickable only while a gift is selected.
 */
package com.quanovel.xgg.message;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quanovel.search.R;
import com.quanovel.xgg.message.data.GiftItem;

class GiftSelectListener implements GiftDialogFragment.OnGiftSelectedListener {
    final GiftDialogFragment owner;

    GiftSelectListener(GiftDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGiftSelected(GiftItem gift) {
        // Only pages the pager has created are visited, so the walk covers cells that currently
        // exist as views.
        for (int i = 0; i < owner.giftPager.getChildCount(); ++i) {
            GridView grid = (GridView) owner.giftPager.getChildAt(i);
            for (int j = 0; j < grid.getChildCount(); ++j) {
                LinearLayout gridItem = (LinearLayout) grid.getChildAt(j);
                View icon = gridItem.findViewById(R.id.icon);
                if (icon == null) continue;
                GiftItem giftItem = (GiftItem) icon.getTag(R.id.gift_data);
                // Compared by identity, so the tapped item must be the same object the adapter
                // tagged.
                if (giftItem == gift) {
                    // Tapping the selected gift again clears the selection
                    if (icon.isActivated()) {
                        owner.selectedGift = null;
                        icon.setActivated(false);
                    } else {
                        owner.selectedGift = gift;
                        icon.setActivated(true);
                    }
                } else {
                    icon.setActivated(false);
                }
            }
        }
        if (owner.selectedGift != null) {
            owner.thankBackView.setBackgroundColor(owner.getResources().getColor(R.color.up_color));
            owner.thankBackView.setClickable(true);
        } else {
            owner.thankBackView.setBackgroundColor(owner.getResources().getColor(R.color.ccc_gray));
            owner.thankBackView.setClickable(false);
        }
    }
}
