/*
 * Listens for a dialog being cancelled and then asks the controller's request executor to cancel
 * the batch of tasks identified by the stored key.
 */
package com.quanovel.library;

import android.content.DialogInterface;

import com.quanovel.library.task.TaskKey;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final RequestManager controller;
    final TaskKey key;

    DialogCancelListener(RequestManager controller, TaskKey key) {
        this.controller = controller;
        this.key = key;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        controller.requestExecutor.cancel(key);
    }
}
