/*
 * Pulled from pasted text, the codes go into a TaskRequest whose CodeLoader looks them up in the
 * stock database through the request manager. The callback hands the result to onStocksFound. The
 * import button is disabled when the request is submitted and re-enabled on every outcome. A
 * non-empty result is added to the watch list and announced twice, once through AppBroadcasts and
 * once as a bare local broadcast. The user then sees the count and the screen closes.
 */
package com.quanovel.xgg.importstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.ImportActions;
import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.SimpleTaskCallback;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.task.TaskResult;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.OptionalStockManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports stocks into the watch list from pasted text: every run of six digits is looked up as a
 * stock code. On success the watch list is updated and STOCK_IMPORT_SUCESS is sent.
 */
public class ImportStockActivity extends BaseActivity {

    private EditText codesInput;
    private View importButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImportStockActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_stock);
        codesInput = (EditText) findViewById(R.id.input);
        importButton = findViewById(R.id.import_stock);
        importButton.setOnClickListener(new ImportClickListener(this));
    }

    /**
     * With no code found in the text, only a toast is shown and no lookup is submitted.
     */
    final void importStocks() {
        List<String> codes = parseCodes(codesInput.getText().toString());
        if (codes.isEmpty()) {
            Toast.makeText(this, R.string.import_stock_no_code, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so that further taps cannot submit a second lookup while this one runs;
        // onStocksFound turns it back on.
        importButton.setEnabled(false);
        TaskRequest<List<String>, List<Stock>> request = new TaskRequest<>();
        request.param = codes;
        request.loader = new CodeLoader();
        request.callback = new ImportCallback(this);
        getRequestManager().submit(request);
    }

    /**
     * Every run of exactly six digits, once each, in the order found.
     */
    static List<String> parseCodes(String text) {
        List<String> codes = new ArrayList<>();
        // Splitting on non-digit runs: "code 600000, 00700 and 1234567" gives "", "600000",
        // "00700", "1234567", and only "600000" is kept. A seven-digit run is dropped whole, never
        // cut down to six digits.
        for (String token : text.split("[^0-9]+")) {
            // contains scans the list, so removing duplicates is quadratic in the number of codes;
            // that is fine for pasted lists.
            if (token.length() == 6 && !codes.contains(token)) {
                codes.add(token);
            }
        }
        return codes;
    }

    final void onStocksFound(List<Stock> found) {
        importButton.setEnabled(true);
        // A null result is treated the same as an empty one, so both lead to the not-found toast.
        if (found == null || found.isEmpty()) {
            Toast.makeText(this, R.string.import_stock_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // The stocks are stored first. Then AppBroadcasts sends them along, while the local
        // broadcast carries only the action.
        OptionalStockManager.addStocks(found);
        AppBroadcasts.sendImportResult(this, found);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ImportActions.STOCK_IMPORT_SUCCESS_ACTION));
        // The count is found.size(). It can be smaller than the number of codes parsed when some
        // codes match no stock.
        Toast.makeText(this, getString(R.string.import_stock_success, found.size()), Toast.LENGTH_SHORT).show();
        finish();
    }

    static class ImportClickListener implements View.OnClickListener {
        final ImportStockActivity activity;

        ImportClickListener(ImportStockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.importStocks();
        }
    }

    static class CodeLoader implements Loader<List<String>, List<Stock>> {
        @Override
        public TaskResult<List<Stock>> load(List<String> codes) {
            return new TaskResult<>(StockDatabase.findStocksByCodes(codes));
        }
    }

    static class ImportCallback extends SimpleTaskCallback<List<Stock>> {
        final ImportStockActivity activity;

        ImportCallback(ImportStockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinished(List<Stock> result, Object extra, Throwable error) {
            // The error and extra are ignored; onStocksFound receives the result exactly as the
            // loader produced it.
            activity.onStocksFound(result);
        }
    }
}
