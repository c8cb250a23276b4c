/*
 * Reports each row tap to the dialog's target fragment, then asks the dialog to recompute the cost
 * for the new set of checked rows.
 */
package com.quanovel.xgg.selectstock;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SelectStockDialogFragment dialog;

    ItemClickListener(SelectStockDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // The action and extra keys match the constants SelectStockDialogFragment.dispatchResult
        // switches on, so these literals must stay in step with them; i indexes selectedItems
        // because the adapter is built on that list.
        Intent dataIntent = new Intent("CATEGORY_ONITEMCLICK");
        dataIntent.putExtra("ITEM", (Parcelable) dialog.selectedItems.get(i));
        dataIntent.putExtra("CHECKED", dialog.listView.isItemChecked(i));

        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, dataIntent);
        dialog.requestConsumeCoin();
    }
}
