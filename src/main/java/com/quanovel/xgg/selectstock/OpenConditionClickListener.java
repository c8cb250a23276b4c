/*
 * Click handler that opens the condition screen with the result fragment's own selectItems list. A
 * click when no items are selected does nothing.
 */
package com.quanovel.xgg.selectstock;

import android.view.View;

class OpenConditionClickListener implements View.OnClickListener {
    final SelectStockResultFragment fragment;

    OpenConditionClickListener(SelectStockResultFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.selectItems.isEmpty()) {
            SelectStockResultConditionActivity.start(v.getContext(), fragment.selectItems);
        }
    }
}
