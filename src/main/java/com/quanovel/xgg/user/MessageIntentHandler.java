/*
 * Opens the message screen, from the context given at construction, when a started activity
 * returns RESULT_OK.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;

final class MessageIntentHandler extends ResultHandler {
    final Context context;

    MessageIntentHandler(Context context) {
        this.context = context;
    }

    @Override
    protected boolean handleResultOk(Intent intent) {
        Intent messageIntent = new Intent(context, MessageActivity.class);
        context.startActivity(messageIntent);
        // Returning true marks the OK result as handled.
        return true;
    }
}
