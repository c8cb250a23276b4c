/*
 * ProgressDialog that also serves as a ProgressView. It keeps the total weight that TaskManager
 * sets and dismisses itself when hidden; progress and show come from ProgressDialog.
 */
package com.quanovel.library.task;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog implements ProgressView {
    private int total;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public void hide() {
        dismiss();
    }
}
