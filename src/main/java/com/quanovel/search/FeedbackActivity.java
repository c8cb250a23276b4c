package com.quanovel.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.library.ViewId;
import com.quanovel.library.json.JsonErrorHandler;

import java.util.Map;

/**
 * Feedback form: the text and an optional contact are sent to the server ("feedback"). A signed-in
 * user's mobile number fills the contact field.
 */
public class FeedbackActivity extends BaseActivity {

    static final String EXTRA_USER = "USER";

    @ViewId(R.id.feedback_content)
    EditText contentInput;
    @ViewId(R.id.feedback_contact)
    EditText contactInput;
    @ViewId(R.id.feedback_submit)
    Button submitButton;

    public static void start(Context context, @Nullable User user) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (user != null) {
            // The user travels as JSON, since the intent carries only strings for it.
            intent.putExtra(EXTRA_USER, JsonErrorHandler.toJson(user, User.class));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.feedback_title);
        User user = JsonErrorHandler.fromJson(getIntent().getStringExtra(EXTRA_USER), User.class);
        // Only on first creation: after a restore the field keeps what was typed. Every step of
        // the chain may be null.
        if (savedInstanceState == null && user != null && user.authInfo != null && user.authInfo.auth != null
                && !TextUtils.isEmpty(user.authInfo.auth.mobile)) {
            contactInput.setText(user.authInfo.auth.mobile);
        }
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    void submit() {
        // Trimmed, so text of only whitespace counts as empty.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            contentInput.setError(getString(R.string.feedback_empty));
            contentInput.requestFocus();
            return;
        }
        String url = ApiParams.buildUrl("feedback", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("content", content);
        // The contact may be empty and is sent anyway.
        params.put("contact", contactInput.getText().toString().trim());
        params.put("method", "POST");
        // Disabled until the answer arrives, so a second tap cannot send the same feedback twice.
        submitButton.setEnabled(false);
        getRequestManager().execute(url, params, new FeedbackCallback(this));
    }

    void onSent(boolean success) {
        // Re-enabled in both cases, so after a failure the form is ready for another try.
        submitButton.setEnabled(true);
        if (success) {
            Toast.makeText(this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
            // Closes only on success. Otherwise the typed text stays.
            finish();
        }
    }
}
