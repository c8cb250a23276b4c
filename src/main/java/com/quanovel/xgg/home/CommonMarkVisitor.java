/*
 * Re-links common items to tree leaves: for each leaf whose id is in the map, it copies the stored
 * item's activated flag, marks the leaf common and puts the leaf into commonItems at that index.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.HashMap;

class CommonMarkVisitor implements HomeSelectStockFragment.ItemVisitor<Void> {

  final HashMap<String, Integer> indexById;
  final HomeSelectStockFragment owner;

  CommonMarkVisitor(HomeSelectStockFragment owner, HashMap<String, Integer> indexById) {
    this.owner = owner;
    this.indexById = indexById;
  }

  @Override
  public Void visit(SelectStockItem selectStockItem, HomeSelectStockFragment.VisitState visitState) {
    if (selectStockItem.isLeaf(visitState.path) && indexById.containsKey(selectStockItem.id)) {
      int i = indexById.get(selectStockItem.id);
      // 常用即快捷，因此没有必要区分
      selectStockItem.activated = owner.commonItems.get(i).activated;
      selectStockItem.common = true;
      owner.commonItems.set(i, selectStockItem);
    }
    return null;
  }
}
