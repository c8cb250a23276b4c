/*
 * Loads the friend's extra info from "friends_info" on every onResume through
 * UserExtraInfoLoadCallback, which gets this activity and its load layout. bindViews then copies
 * the base info and shows the note name. The settings row opens a two-item dialog whose choices
 * call the "friends_delete" or "friends_blacklist" endpoints. Every request carries the friend's
 * uid from the intent as "friends_uid".
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.UserBaseInfo;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.search.R;

import java.util.Map;

/**
 * Settings the signed-in user keeps for one friend: the note name, and deleting or blocking the
 * friend.
 */
public class UserExtraSettingsActivity extends BaseActivity {

    public static final String EXTRA_UID = "UID";

    /**
     * extraInfo must be set before bindViews runs, and baseInfo is copied from it there.
     */
    UserExtraInfo extraInfo;
    UserBaseInfo baseInfo;
    private String uid;
    private TextView notesNameView;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserExtraSettingsActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_extra_settings);
        uid = getIntent().getStringExtra(EXTRA_UID);
        notesNameView = (TextView) findViewById(R.id.notes_name);
        findViewById(R.id.notes_layout).setOnClickListener(new UserExtraNotesClickListener(this));
        // The notes and settings rows each use a listener that is given this activity.
        findViewById(R.id.settings).setOnClickListener(new UserExtraSettingsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a note name saved on the notes screen shows here.
        String url = ApiParams.buildUrl("friends_info", ApiParams.ApiServer.UC);
        Map<String, String> params = buildParams();
        params.put("method", "GET");
        getRequestManager().execute(url, params, new UserExtraInfoLoadCallback(this, getLoadLayout()));
    }

    /**
     * The load and both dialog actions share these params, so each one sends "friends_uid".
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("friends_uid", uid);
        return params;
    }

    void bindViews() {
        // Requires extraInfo to be non-null.
        baseInfo = extraInfo.base_info;
        notesNameView.setText(extraInfo.notes_name);
    }

    void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.user_extra_settings, new SettingsItemListener())
                .show();
    }

    private void send(String api, HttpCallback<?> callback) {
        String url = ApiParams.buildUrl(api, ApiParams.ApiServer.UC);
        // The actions send no "method" entry, unlike the GET load in onResume.
        getRequestManager().execute(url, buildParams(), callback, null);
    }

    private class SettingsItemListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Item 0 deletes the friend, and any other index blocks them. The order of the
            // R.array.user_extra_settings entries therefore decides which action runs.
            if (which == 0) {
                send("friends_delete", new UserExtraSettingsFinishCallback(UserExtraSettingsActivity.this, true));
            } else {
                send("friends_black", new UserExtraSettingsExitCallback(UserExtraSettingsActivity.this, true));
            }
        }
    }
}
