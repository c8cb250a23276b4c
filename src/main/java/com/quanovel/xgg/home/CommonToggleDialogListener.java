/*
 * Toggles the long-pressed item's common flag when the dialog's button is pressed. It keeps three
 * things in step: the item's flag, the stored common record for the current uid, and the
 * fragment's commonItems list.
 */
package com.quanovel.xgg.home;

import android.content.DialogInterface;

import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.xgg.selectstock.SelectStockItem;

class CommonToggleDialogListener implements DialogInterface.OnClickListener {
    final HomeSelectStockFragment.ItemLongClickListener holder;

    CommonToggleDialogListener(HomeSelectStockFragment.ItemLongClickListener longClickListener) {
        this.holder = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String uid = UserStore.getUid();
        if (holder.item.common) {
            holder.item.common = false;
            StockDatabase.deleteSelectStockCommon(holder.item.id, uid, false);
            holder.owner.commonItems.remove(holder.item);
            // Only master index 0 lays out rows from commonItems, so the detail list is refreshed
            // only then.
            if (holder.owner.selectedMasterIndex == 0) {
                holder.owner.detailAdapter.notifyDataSetChanged();
            }
        } else {
            holder.item.common = true;
            // The whole item is stored as JSON, keyed by its id and the uid.
            StockDatabase.saveSelectStockCommon(holder.item.id,
                    JsonErrorHandler.toJson(holder.item, SelectStockItem.class), uid, false);
            holder.owner.commonItems.add(holder.item);
            if (holder.owner.selectedMasterIndex == 0) {
                holder.owner.detailAdapter.notifyDataSetChanged();
            }
        }
    }
}
