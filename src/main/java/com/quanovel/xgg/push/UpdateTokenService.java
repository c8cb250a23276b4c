/*
 * Sends a push token and open_id to the server's app_token_update endpoint. As an IntentService,
 * it handles each start intent on its own worker thread, one at a time. The extras come from
 * MessageReceiver.startTokenUpdate.
 */
package com.quanovel.xgg.push;

import android.app.IntentService;
import android.content.Intent;

import com.quanovel.common.ApiParams;
import com.quanovel.library.http.HttpRequests;
import com.quanovel.library.http.HttpTask;
import com.quanovel.library.task.TaskManager;

import java.util.Map;

public class UpdateTokenService extends IntentService {
    public static final String TOKEN_EXTRA = "TOKEN";
    public static final String OPEN_ID_EXTRA = "OPEN_ID";

    public UpdateTokenService() {
        super("UpdateTokenServiceThread");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = intent.getStringExtra(TOKEN_EXTRA);
        String openId = intent.getStringExtra(OPEN_ID_EXTRA);

        // The common parameters for the SC server are extended with token and open_id.
        // getStringExtra returns null for a missing extra, and that null is what gets put.
        String url = ApiParams.buildUrl("app_token_update", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("token", token);
        params.put("open_id", openId);

        HttpTask task = HttpRequests.requestCached(url, params, true, new TokenUpdateCallback(this));
        new TaskManager(true).load(task, null);
    }
}
