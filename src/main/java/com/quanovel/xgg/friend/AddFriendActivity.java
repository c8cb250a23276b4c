/*
 * Screen offering ways to add a friend. It shows the stored user's name and attaches listeners for
 * search, scan, contacts and sharing. A scanned code becomes a friend application. The scan path
 * starts with the scan button's listener. When the camera-permission request with code 1 is
 * granted, startScan opens the capture screen. Its result comes back in onActivityResult, which
 * hands the extracted user id to addFriend.
 */
package com.quanovel.xgg.friend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.share.ShareHelper;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.util.Utility;
import com.quanovel.search.R;

import java.util.Map;

public class AddFriendActivity extends BaseActivity {
    /**
     * Both request codes are 1. They cannot clash, because permission results and activity results
     * arrive in different callbacks.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_SCAN = 1;
    ShareHelper shareHelper = null;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ((TextView) findViewById(R.id.my_nick)).setText(getString(R.string.my_nick, UserStore.loadUser().authInfo.auth.username));
        findViewById(R.id.search).setOnClickListener(new OpenSearchFriendListener(this));
        findViewById(R.id.scan).setOnClickListener(new RequestCameraPermissionListener(this));
        findViewById(R.id.phone).setOnClickListener(new OpenContactsListener(this));
        // The helper exists before the share buttons get their listeners. The null check keeps any
        // helper already set on this instance.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        findViewById(R.id.weixin).setOnClickListener(new ShareWeixinListener(this));
        findViewById(R.id.qq).setOnClickListener(new ShareQqListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored, so no request is sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN:
                    // Takes the scanner's "result" string and pulls its "userid" parameter with
                    // Utility.getParam.
                    addFriend(Utility.getParam(data.getStringExtra("result"), "userid"));
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // The scan starts only when exactly one result comes back and it is a grant. A
                // denial does nothing.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The capture screen's answer is delivered to onActivityResult under REQUEST_SCAN.
     */
    final void startScan() {
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
    }

    private void addFriend(String uid) {
        // Sends the uid as friends_uid to the friends_apply endpoint on the UC server, on top of
        // the common parameters.
        String url = ApiParams.buildUrl("friends_apply", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("friends_uid", uid);
        getRequestManager().execute(url, params, new VoidHttpCallback(true), null);
    }
}
