/*
 * Finds the item at a given index in the order the walk reaches it. It numbers items the way
 * UnactivatedBranchVisitor counts them, so getSelectedItemAt agrees with getDetailItemCount.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

class NthItemVisitor implements HomeSelectStockFragment.ItemVisitor<SelectStockItem> {

    final int[] counter;
    final int targetIndex;
    final HomeSelectStockFragment owner;

    NthItemVisitor(HomeSelectStockFragment owner, int[] counter, int targetIndex) {
        this.owner = owner;
        this.counter = counter;
        this.targetIndex = targetIndex;
    }

    @Override
    public SelectStockItem visit(SelectStockItem selectStockItem,
            HomeSelectStockFragment.VisitState visitState) {
        // The counter is checked before it is bumped, so target 0 stops on the first item reached
        // and returns it.
        if (counter[0] == targetIndex) {
            visitState.stopVisiting = true;
        }
        if (selectStockItem.isBranch(visitState.path) && !selectStockItem.activated) {
            //有展开选项且未激活，跳过其子项
            visitState.skipChildren = true;
        }
        counter[0]++;
        return selectStockItem;
    }
}
