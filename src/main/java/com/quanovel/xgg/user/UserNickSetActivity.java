/*
 * Prefills the nickname from the stored user and sends a non-empty, trimmed new name as a PUT to
 * "user" on the UC server. The save callback gets the activity and the new nickname.
 */
package com.quanovel.xgg.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.search.R;

import java.util.Map;

/**
 * Edits the nickname; started for result by the settings screen.
 */
public class UserNickSetActivity extends BaseActivity implements View.OnClickListener {

    private EditText nickView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_nick_set);
        nickView = (EditText) findViewById(R.id.nick);
        // With no stored user or user info, the field starts empty.
        User user = UserStore.loadUser();
        if (user != null && user.userInfo != null) {
            nickView.setText(user.userInfo.nickname);
        }
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String nickname = nickView.getText().toString().trim();
        // A name made only of spaces is empty after trimming, so it is rejected with a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, R.string.nick_empty_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        String url = ApiParams.buildUrl("user", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("nickname", nickname);
        params.put("method", "PUT");
        // The callback receives the exact nickname that was sent, as trimmed above.
        getRequestManager().execute(url, params, new UserNickSaveCallback(this, true, nickname), null);
    }
}
