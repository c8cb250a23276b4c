/*
 * Starts the add-friend screen's scan on tap, gated by a camera permission request through
 * PermissionUtils with request code 1 and a null third argument; a false result ends the click
 * here.
 */
package com.quanovel.xgg.friend;

import android.Manifest;
import android.view.View;

import com.quanovel.library.util.PermissionUtils;

class RequestCameraPermissionListener implements View.OnClickListener {
    final AddFriendActivity activity;

    RequestCameraPermissionListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, null, 1)) {
            // Calls startScan only when requestPermission returns true.
            activity.startScan();
        }
    }
}
