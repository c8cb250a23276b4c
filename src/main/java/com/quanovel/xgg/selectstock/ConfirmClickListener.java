/*
 * Forwards clicks on the dialog's confirm button to confirmSelection, which checks the cost state
 * before sending any result.
 */
package com.quanovel.xgg.selectstock;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SelectStockDialogFragment dialog;

    ConfirmClickListener(SelectStockDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmSelection();
    }
}
