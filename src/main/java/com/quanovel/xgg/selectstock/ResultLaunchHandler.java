package com.quanovel.xgg.selectstock;

import android.content.Context;
import android.content.Intent;

import com.quanovel.library.ActivityResultHost;
import com.quanovel.library.util.Utility;

/**
 * Runs once login succeeds and opens the result screen.
 */
final class ResultLaunchHandler extends ActivityResultHost.ResultHandler {

    final Context context;
    final SelectStockResultActivity.ResultSource resultSource;
    final int requestCode;

    ResultLaunchHandler(Context context, SelectStockResultActivity.ResultSource resultSource, int requestCode) {
        this.context = context;
        this.resultSource = resultSource;
        this.requestCode = requestCode;
    }

    @Override
    protected boolean handleIntent(Intent data) {
        Intent intent = SelectStockResultActivity.createIntent(context, resultSource);
        if (requestCode > 0) {
            ((ActivityResultHost) Utility.getActivity(context)).startActivityForResult(intent, requestCode & 0xffff);
        } else {
            context.startActivity(intent);
        }
        return true;
    }
}
