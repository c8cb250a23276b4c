/*
 * Loads and saves the user's signature and self-introduction on the UC server. onCreate sends a
 * GET for user_intro with a UserSignatureIntroLoadCallback. The save button runs onClick, which
 * trims both text fields, keeps the results in the signature and intro fields, and sends them as a
 * PUT to user with a UserSignatureIntroSaveCallback.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.search.R;

import java.util.Map;

/**
 * Edits the signature and the longer self-introduction.
 */
public class UserSignatureAndIntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The signature and intro as the server keeps them.
     */
    public static class IntroInfo implements JsonInterface {
        public String intro;
        public String signature;
    }

    EditText introView;
    EditText signatureView;
    String intro;
    String signature;

    public static void launch(Context context, User user) {
        context.startActivity(new Intent(context, UserSignatureAndIntroActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signature_intro);
        signatureView = (EditText) findViewById(R.id.signature);
        introView = (EditText) findViewById(R.id.intro);
        findViewById(R.id.save).setOnClickListener(this);
        String url = ApiParams.buildUrl("user_intro", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        // As elsewhere on the UC server, the HTTP verb travels as a method parameter.
        params.put("method", "GET");
        getRequestManager().execute(url, params, new UserSignatureIntroLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The trimmed values are kept in package-visible fields as well as sent, so they outlive
        // this call. Surrounding whitespace never reaches the server.
        signature = signatureView.getText().toString().trim();
        intro = introView.getText().toString().trim();
        String url = ApiParams.buildUrl("user", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("signature", signature);
        params.put("intro", intro);
        // The update goes to the user endpoint, not to user_intro, which serves only the load.
        params.put("method", "PUT");
        getRequestManager().execute(url, params, new UserSignatureIntroSaveCallback(this, true), null);
    }
}
