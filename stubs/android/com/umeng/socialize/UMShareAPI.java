// Stand-in for the share SDK's per-app handle (Umeng share; no registry serves it).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Takes the result of a platform screen the share started for a result. ShareAction starts
     * none (it hands on to the device's share sheet and reports at once), so nothing is waiting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
