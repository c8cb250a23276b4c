/*
 * Counts the items a walk reaches without descending into a branch that is not activated;
 * getDetailItemCount uses this count as the detail list's row count.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

class UnactivatedBranchVisitor implements
    HomeSelectStockFragment.ItemVisitor<Void> {

  final int[] counter;
  final HomeSelectStockFragment owner;

  UnactivatedBranchVisitor(HomeSelectStockFragment owner, int[] counter) {
    this.owner = owner;
    this.counter = counter;
  }

  @Override
  public Void visit(SelectStockItem selectStockItem, HomeSelectStockFragment.VisitState visitState) {
    if (selectStockItem.isBranch(visitState.path) && !selectStockItem.activated) {
      visitState.skipChildren = true;
    }
    counter[0]++;
    return null;
  }
}
