/*
 * Shows the installed version name and wires the guide and website rows to their click listeners.
 * Each listener gets this activity.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.search.R;

/**
 * About the app: the version, the guide pages again and the website.
 */
public class SystemAboutUsActivity extends BaseActivity {

    public static void start(Context context, User user) {
        context.startActivity(new Intent(context, SystemAboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView versionView = (TextView) findViewById(R.id.version);
        try {
            // Looks up this app's own package, with no extra flags, to read its versionName.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.version_name, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the label is left blank so the screen still opens.
            versionView.setText("");
        }
        findViewById(R.id.guide).setOnClickListener(new SystemAboutUsGuideClickListener(this));
        findViewById(R.id.website).setOnClickListener(new SystemAboutUsWebsiteClickListener(this));
    }
}
