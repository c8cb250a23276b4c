/*
 * Copies activation from the tree being walked onto freshly loaded items with the same id, so that
 * syncActivationState keeps selections across a reload.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.HashMap;

class ActivationSyncVisitor implements HomeSelectStockFragment.ItemVisitor<Void> {

  final HashMap<String, SelectStockItem> itemsById;
  final HomeSelectStockFragment owner;

  ActivationSyncVisitor(HomeSelectStockFragment owner, HashMap<String, SelectStockItem> itemsById) {
    this.owner = owner;
    this.itemsById = itemsById;
  }

  @Override
  public Void visit(SelectStockItem selectStockItem, HomeSelectStockFragment.VisitState visitState) {
    // Items whose ids are absent from the new data are left alone.
    if (itemsById.containsKey(selectStockItem.id)) {
      itemsById.get(selectStockItem.id).activated = selectStockItem.activated;
    }
    return null;
  }
}
