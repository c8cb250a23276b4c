/*
 * Copies the app's private data directory onto external storage on a background thread, then
 * reports the outcome and tries to open the copy. A start toast is shown on the UI thread first.
 * The copy runs off the main thread and yields the backup File, or null when storage isn't
 * writable or the copy fails. That value then reaches showExportResult on the UI thread.
 */
package com.quanovel.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.io.File;

final class DataExportTask extends AsyncTask<Void, Integer, File> {
    final Context appContext;
    final Context activityContext;

    DataExportTask(Context appContext, Context activityContext) {
        this.appContext = appContext;
        this.activityContext = activityContext;
    }

    @Override
    @Nullable
    protected File doInBackground(Void... params) {
        return exportData(params);
    }

    @Override
    protected void onPostExecute(@Nullable File file) {
        showExportResult(file);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(appContext, "Start copying data to external...", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    protected File exportData(Void... params) {
        File sd = Environment.getExternalStorageDirectory();

        File result = null;
        // When external storage isn't writable, nothing is deleted or copied, and the null result
        // is shown as "failed!".
        if (sd.canWrite()) {

            String currentDBPath = "/data/data/" + appContext.getPackageName();
            File currentDB = new File(currentDBPath);
            // The backup path mirrors the absolute data path under the external root, e.g. package
            // pkg gives sd path + "/data/data/pkg".
            File backupDB = new File(sd.getPath() + currentDBPath);

            // Any earlier backup at that path is removed first, and result is set only when
            // copyToExternalStorage reports success.
            Utility.deleteRecursive(backupDB);
            if (Utility.copyToExternalStorage(currentDB)) {
                result = backupDB;
            }
        }
        return result;
    }

    protected void showExportResult(@Nullable File file) {
        super.onPostExecute(file);
        String resultText = file != null ? "success!" : "failed!";
        Toast.makeText(appContext, resultText, Toast.LENGTH_SHORT).show();
        if (file == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "resource/folder");

        // The folder type is tried first; only when startActivitySafely reports false is the same
        // URI retried as a zip.
        if (!Utility.startActivitySafely(activityContext, intent)) {
            intent.setDataAndType(uri, "application/zip");
            Utility.startActivitySafely(activityContext, intent);
        }
    }

}
