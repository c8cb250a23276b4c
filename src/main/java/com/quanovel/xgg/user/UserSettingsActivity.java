/*
 * Shows the signed-in user's profile fields and opens an editor for each. onCreate takes the user
 * from the Intent's JSON extra, or from UserStore when the extra is absent, then wires each row's
 * layout to its click listener. onResume reloads the user from UserStore and binds avatar,
 * nickname, sex, signature and mobile into the views. As an OnSexSelectedListener, it also updates
 * the sex label as soon as SexSelectDialog reports a choice, ahead of the next store reload.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.search.R;

/**
 * The signed-in user's own settings: avatar, nickname, sex, signature, QR card and password.
 */
public class UserSettingsActivity extends BaseActivity implements SexSelectDialog.OnSexSelectedListener {

    public static final String EXTRA_USER = "USER";

    /**
     * This field is replaced in onResume. Listeners built in onCreate keep the instance they were
     * given, which can differ from a user loaded later.
     */
    User user;

    private ImageView avatarView;
    private TextView nickView;
    private TextView sexView;
    private TextView signatureView;
    private TextView mobileView;

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, UserSettingsActivity.class);
        // The user goes into the Intent as JSON through JsonErrorHandler, so onCreate must read it
        // back with getObject, the same key and the same class.
        JsonErrorHandler.putObject(intent, EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        user = JsonErrorHandler.getObject(getIntent(), EXTRA_USER, User.class);
        if (user == null) {
            // Without the extra, the stored user is used. It may itself be null, which bindUser
            // tolerates.
            user = UserStore.loadUser();
        }
        avatarView = (ImageView) findViewById(R.id.avatar);
        nickView = (TextView) findViewById(R.id.nick);
        sexView = (TextView) findViewById(R.id.sex);
        signatureView = (TextView) findViewById(R.id.signature);
        mobileView = (TextView) findViewById(R.id.mobile);
        findViewById(R.id.avatar_layout).setOnClickListener(new UserSettingsAvatarClickListener(this, user));
        findViewById(R.id.nick_layout).setOnClickListener(new UserSettingsNickClickListener(this));
        findViewById(R.id.sex_layout).setOnClickListener(new UserSettingsSexClickListener(this));
        findViewById(R.id.signature_layout).setOnClickListener(new UserSettingsSignatureClickListener(this, user));
        findViewById(R.id.barcode_layout).setOnClickListener(new UserSettingsBarcodeClickListener(this, user));
        findViewById(R.id.change_pwd_layout).setOnClickListener(new UserSettingsChangePwdClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nick, sex and signature screens save into the store, so the stored user is the current one.
        User stored = UserStore.loadUser();
        if (stored != null) {
            user = stored;
        }
        // onResume follows onCreate, so the views are already found when bindUser writes into
        // them.
        bindUser();
    }

    private void bindUser() {
        // Without a user or its userInfo nothing is written, and the views keep their layout
        // defaults.
        if (user == null || user.userInfo == null) {
            return;
        }
        ImageLoader.instance.display(avatarView, R.drawable.default_avatar, user.userInfo.avatar128, false);
        nickView.setText(user.userInfo.nickname);
        sexView.setText(sexLabel(user.userInfo.sex));
        signatureView.setText(user.userInfo.signature);
        mobileView.setText(user.userInfo.mobile);
    }

    // "0" is male and "1" female, as SexUpdateCallback stores them
    private String sexLabel(String sex) {
        if (TextUtils.equals(sex, "0")) {
            return getString(R.string.sex_male);
        } else if (TextUtils.equals(sex, "1")) {
            return getString(R.string.sex_female);
        }
        // Any other value, null included, gives an empty label.
        return "";
    }

    @Override
    public void onSexSelected(String sex) {
        // The value m maps to 0 and every other value to 1, so the label reads male only for m. A
        // null sex would throw here.
        sexView.setText(sexLabel(sex.equals("m") ? "0" : "1"));
    }
}
