/*
 * Gathers activated leaves into a path-ordered map for collectActivatedItems and skips everything
 * under the quick-use root. When asked, it also zeroes each walked item's badge count so that
 * updateSelectedHint can recount.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.Arrays;
import java.util.TreeMap;

class CollectActivatedVisitor implements HomeSelectStockFragment.ItemVisitor<Void> {

  final boolean selectedOnly;
  final TreeMap<int[], SelectStockItem> collected;
  final HomeSelectStockFragment owner;

  CollectActivatedVisitor(HomeSelectStockFragment owner, boolean selectedOnly,
      TreeMap<int[], SelectStockItem> collected) {
    this.owner = owner;
    this.selectedOnly = selectedOnly;
    this.collected = collected;
  }

  @Override
  public Void visit(SelectStockItem selectStockItem, HomeSelectStockFragment.VisitState visitState) {
    if (visitState.path[0] == 0) {
      // 根项是"快捷用法"
      visitState.skipChildren = true;
    } else {
      if (selectedOnly) {
        selectStockItem.activatedChildNum = 0;
      }
      // The path is copied because visitState.path keeps changing as the walk moves on; the
      // containsKey check keeps a path from being stored twice.
      if (selectStockItem.isLeaf(visitState.path) && selectStockItem.activated
          && !collected.containsKey(visitState.path)) {
        int[] path = Arrays.copyOf(visitState.path, visitState.path.length);
        collected.put(path, selectStockItem);
      }
    }
    return null;
  }
}
