/*
 * Marks one item activated or not when the selection dialog reports a check change, as a visitor
 * run over the home fragment's items. The first item equal to the target takes the flag, refreshes
 * the fragment's selected hint and ends the walk.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

class ActivateItemAction implements HomeSelectStockFragment.ItemVisitor {
    final SelectStockSelectionListener outer;
    final SelectStockItem item;
    final boolean checked;

    ActivateItemAction(SelectStockSelectionListener listener, SelectStockItem item, boolean checked) {
        this.outer = listener;
        this.item = item;
        this.checked = checked;
    }

    @Override
    public Object visit(SelectStockItem curItem, HomeSelectStockFragment.VisitState state) {
        return applyActivated(curItem, state);
    }

    /**
     * Matching uses SelectStockItem.equals, so the item need not be the same instance. Setting
     * stopVisiting after the first match leaves any later equal items untouched. The method
     * returns null for the Void type.
     */
    public Void applyActivated(SelectStockItem curItem, HomeSelectStockFragment.VisitState state) {
        if (curItem.equals(item)) {
            curItem.activated = checked;
            outer.owner.updateSelectedHint();
            state.stopVisiting = true;
        }
        return null;
    }
}
