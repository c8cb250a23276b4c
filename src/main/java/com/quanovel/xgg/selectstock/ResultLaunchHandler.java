/*
 * Opens the stock result screen once an OK result comes in, building its intent from the stored
 * ResultSource.
 */
package com.quanovel.xgg.selectstock;

import android.content.Context;
import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;
import com.quanovel.library.util.Utility;

final class ResultLaunchHandler extends ResultHandler {

    final Context context;
    final SelectStockResultActivity.ResultSource resultSource;
    final int requestCode;

    ResultLaunchHandler(Context context, SelectStockResultActivity.ResultSource resultSource, int requestCode) {
        this.context = context;
        this.resultSource = resultSource;
        this.requestCode = requestCode;
    }

    @Override
    protected boolean handleResultOk(Intent data) {
        Intent intent = SelectStockResultActivity.createIntent(context, resultSource);
        // A positive code starts the screen for a result from the hosting activity, masked to its
        // lower 16 bits, e.g. 0x10005 becomes 5; zero or less starts it without asking for a
        // result.
        if (requestCode > 0) {
            Utility.findActivity(context).startActivityForResult(intent, requestCode & 0xffff);
        } else {
            context.startActivity(intent);
        }
        return true;
    }
}
