/*
 * Receives the result of the token update request that UpdateTokenService starts, and logs a line
 * when it succeeds.
 */
package com.quanovel.xgg.push;

import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class TokenUpdateCallback extends VoidHttpCallback {
    final UpdateTokenService service;

    TokenUpdateCallback(UpdateTokenService service) {
        this.service = service;
    }

    @Override
    public void onSuccessVoid(JsonVoid jv) {
        MessageReceiver.log("app_token_update success!");
    }
}
