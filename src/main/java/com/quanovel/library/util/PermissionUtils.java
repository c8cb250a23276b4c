/*
 * Checks runtime permissions for an activity and requests any that aren't granted yet. It returns
 * true only when every permission was already granted.
 */
package com.quanovel.library.util;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

import com.quanovel.library.BaseActivity;

public class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean requestPermission(BaseActivity activity, String permission, CharSequence rationale, int requestCode) {
        // Wraps the single permission in a one-element array so both entry points share the same
        // check.
        return requestPermissions(activity, new String[]{permission}, rationale, requestCode);
    }

    public static boolean requestPermissions(BaseActivity activity, String[] permissions, CharSequence rationale, int requestCode) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String ps : permissions) {
            if (ContextCompat.checkSelfPermission(activity, ps) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(ps);
            }
        }

        // When anything is denied, the request is sent for just those permissions and false is
        // returned. The outcome arrives later through the activity's permission-result callback
        // with requestCode.
        if (!deniedPermissions.isEmpty()) {
            String[] fails = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            // At most one toast: the loop stops at the first denied permission that needs a
            // rationale, and an empty rationale shows nothing.
            for (String ps : fails) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ps)) {
                    if (!TextUtils.isEmpty(rationale)) {
                        Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }

            ActivityCompat.requestPermissions(activity, fails, requestCode);
            return false;
        }

        // Also reached for an empty permissions array, which counts as all granted.
        return true;
    }
}
