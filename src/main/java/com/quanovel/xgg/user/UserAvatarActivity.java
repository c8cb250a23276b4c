/*
 * Reads a User passed as JSON in the intent and shows its 512-pixel avatar, with default_avatar as
 * the placeholder.
 */
package com.quanovel.xgg.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.search.R;

/**
 * Shows a user's avatar at full size.
 */
public class UserAvatarActivity extends BaseActivity {

    /**
     * This key is shared by start, which writes the user, and onCreate, which reads it.
     */
    public static final String EXTRA_USER = "USER";

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, UserAvatarActivity.class);
        // The user is stored through JsonErrorHandler, so onCreate must read it back with the same
        // helper and User.class.
        JsonErrorHandler.putObject(intent, EXTRA_USER, user);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, User user) {
        // Delegates to start. It takes an Activity only for callers that have one.
        start(activity, user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_avatar);
        User user = JsonErrorHandler.getObject(getIntent(), EXTRA_USER, User.class);
        ImageView avatarView = (ImageView) findViewById(R.id.avatar);
        // A missing user or missing user info gives the loader a null URL along with the
        // default_avatar placeholder.
        String url = user == null || user.userInfo == null ? null : user.userInfo.avatar512;
        ImageLoader.instance.display(avatarView, R.drawable.default_avatar, url, false);
    }
}
