package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.search.R;

/**
 * App settings: the quote refresh frequency, and signing out when a user is signed in.
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView refreshValueView;
    private View logoutView;

    public static void start(Context context, User user) {
        context.startActivity(new Intent(context, SystemSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);
        refreshValueView = (TextView) findViewById(R.id.refresh_value);
        logoutView = findViewById(R.id.logout);
        findViewById(R.id.refresh_layout).setOnClickListener(new SystemSettingsRefreshClickListener(this));
        logoutView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the wifi interval is shown here.
        refreshValueView.setText(RefreshSettings.getInterval(true).labelRes);
        // The button is rechecked on each resume, so it hides once nobody is signed in.
        logoutView.setVisibility(UserStore.loadUser() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * The only click this screen listens to is the logout view.
     */
    @Override
    public void onClick(View v) {
        // Saving no user signs out; the previous user is kept as the last one for the login form.
        UserStore.saveUser(null);
        // Other screens learn of the sign-out from this broadcast.
        AppBroadcasts.sendLoginChanged(this);
        finish();
    }
}
