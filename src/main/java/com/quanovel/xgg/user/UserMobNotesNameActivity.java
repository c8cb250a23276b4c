/*
 * Edits the note name and phone that the signed-in user keeps for a friend. The friend comes in as
 * a parcelable UserBaseInfo. The fields are prefilled from it, and the stored notes are then
 * requested with a GET to "friends_notes". Save POSTs the trimmed values to the same endpoint.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.UserBaseInfo;
import com.quanovel.search.R;

import java.util.Map;

/**
 * Sets the note name and phone the signed-in user keeps for a friend.
 */
public class UserMobNotesNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * launch writes the friend's base info under this key, and onCreate reads it back.
     */
    public static final String EXTRA_BASE_INFO = "BASE_INFO";

    private UserBaseInfo baseInfo;
    private EditText notesNameView;
    private EditText mobileView;

    public static void launch(Context context, UserBaseInfo baseInfo) {
        Intent intent = new Intent(context, UserMobNotesNameActivity.class);
        intent.putExtra(EXTRA_BASE_INFO, baseInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_mob_notes_name);
        notesNameView = (EditText) findViewById(R.id.notes_name);
        mobileView = (EditText) findViewById(R.id.mobile);
        findViewById(R.id.save).setOnClickListener(this);
        baseInfo = getIntent().getParcelableExtra(EXTRA_BASE_INFO);
        // The fields are filled from the friend's nickname and mobile before the request below is
        // sent.
        bindBaseInfo(baseInfo);
        // Without base info there is no uid, so nothing is loaded and Save does nothing.
        if (baseInfo != null) {
            String url = ApiParams.buildUrl("friends_notes", ApiParams.ApiServer.UC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            params.put("friends_uid", baseInfo.uid);
            params.put("method", "GET");
            getRequestManager().execute(url, params, new UserMobNotesLoadCallback(this, getLoadLayout()));
        }
    }

    void bindBaseInfo(UserBaseInfo info) {
        // A null info leaves both fields as they are.
        if (info != null) {
            notesNameView.setText(info.nickname);
            mobileView.setText(info.mobile);
        }
    }

    @Override
    public void onClick(View v) {
        if (baseInfo == null) {
            return;
        }
        String url = ApiParams.buildUrl("friends_notes", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("friends_uid", baseInfo.uid);
        // The values are trimmed, and empty strings are sent as they are, with no check.
        params.put("notes_name", notesNameView.getText().toString().trim());
        params.put("notes_mobile", mobileView.getText().toString().trim());
        params.put("method", "POST");
        // The same "friends_notes" endpoint is used as for the load, with "method" switched to
        // POST.
        getRequestManager().execute(url, params, new UserMobNotesSaveCallback(this, true), null);
    }
}
