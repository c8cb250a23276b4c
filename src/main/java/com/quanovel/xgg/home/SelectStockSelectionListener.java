/*
 * Relays selection dialog events to the home fragment. A check change walks the fragment's items
 * with ActivateItemAction. Starting a selection stores the chosen coin on the fragment before
 * opening the result screen.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockCoin;
import com.quanovel.xgg.selectstock.SelectStockDialogFragment;
import com.quanovel.xgg.selectstock.SelectStockItem;
import com.quanovel.xgg.selectstock.SelectStockResultActivity;

class SelectStockSelectionListener implements SelectStockDialogFragment.SelectionListener {
    final HomeSelectStockFragment owner;

    SelectStockSelectionListener(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemChecked(SelectStockItem item, boolean checked) {
        owner.visitItems(new ActivateItemAction(this, item, checked), -1);
    }

    @Override
    public void onStartSelect(SelectStockCoin selectStockCoin) {
        // The coin is stored first, so it is already on the fragment when the result screen
        // starts.
        owner.selectStockCoin = selectStockCoin;
        SelectStockResultActivity.startLogin(owner.getContext());
    }
}
