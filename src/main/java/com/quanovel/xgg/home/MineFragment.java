/*
 * Builds the Mine tab: a profile header with avatar, name, coin and follow counts, a friend badge,
 * a message badge and an animated wave backdrop. onViewCreated finds the views, builds the wave
 * animator set, binds click handlers, hides the profile until data arrives, then requests user
 * info. UserInfoCallback and ReceiveListCallback call back into showUserInfo and
 * updateFriendCount. A MineMessageListener registered with HomeActivity keeps messageData and the
 * message badge current and is removed again in onDestroyView. The wave runs from view creation to
 * view destruction and is paused and resumed with the fragment.
 */
package com.quanovel.xgg.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.data.MessageData;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.common.BaseActivity;
import com.quanovel.library.SaveState;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.library.widget.RoundImageView;
import com.quanovel.search.R;
import com.quanovel.xgg.friend.ReceiveInfo;
import com.quanovel.xgg.pay.MarketPayActivity;
import com.quanovel.xgg.user.MessageActivity;
import com.quanovel.xgg.widget.WaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseStockFragment implements Refreshable {
    /**
     * Starts as an empty object so it is non-null before any message data arrives;
     * MineMessageListener replaces it.
     */
    @SaveState
    MessageData messageData = new MessageData();
    /**
     * Package-private so MineMessageListener can update this badge.
     */
    MessageCountView messageCount;
    /**
     * Badge on the My Friends row, showing the number of receive entries.
     */
    private MessageCountView friendCount;
    /**
     * Kept so the same instance can be unregistered from HomeActivity in onDestroyView.
     */
    private HomeActivity.MessageListener messageListener;
    private BroadcastReceiver receiver;

    private WaveView waveView;
    private LinearLayout userLayout;
    private FrameLayout avatarFrame;
    private RoundImageView avatarView;
    private ImageView vipIcon;
    private TextView nameView;
    private LinearLayout niubiLayout;
    private TextView niubiCount;
    private LinearLayout followLayout;
    private TextView followCount;
    private TextView friendHeadCount;
    private LinearLayout friendHeadLayout;
    private ImageView messageButton;
    private LinearLayout marketLayout;
    private LinearLayout myFriendsLayout;
    private LinearLayout mySettingsLayout;
    private LinearLayout systemSettingsLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout aboutUsLayout;


    /**
     * Built in initWaveAnimation and null until then, which is why the start, pause, resume and
     * cancel methods check it.
     */
    private AnimatorSet waveAnimatorSet;

    /**
     * Refresh hook: reloads user info only when the request manager reports nothing loading, so
     * repeated refreshes do not stack requests.
     */
    @Override
    public void injectViews() {
        if (!getRequestManager().isLoading(null, false)) {
            loadUserInfo();
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_mine, container, false);
    }

    // Called once the content view has been created.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found before the animation targets waveView and before listeners are bound
        // to them.
        initViews();
        initWaveAnimation();
        openMarketAndMessages();
        bindListeners();
        startWaveAnimation();
        // Null hides the profile block until fresh user info arrives.
        showUserInfo(null);
        // Sends the request; UserInfoCallback shows the result later.
        loadUserInfo();
        // Registered only when the host is HomeActivity; the instanceof check avoids a failed cast
        // under any other host.
        messageListener = new MineMessageListener(this);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).addMessageListener(messageListener);
        }
    }


    /**
     * Binds the market pay and message screens to the host activity, which must be a BaseActivity
     * for the cast.
     */
    private void openMarketAndMessages() {
        BaseActivity activity = (BaseActivity) getActivity();
        MarketPayActivity.bind(activity);
        MessageActivity.bind(activity);
    }

    /**
     * Each id must exist in fragment_home_mine with the view type of its cast.
     */
    private void initViews() {
        waveView = (WaveView) findView(R.id.wave);

        userLayout = (LinearLayout) findView(R.id.user);
        avatarFrame = (FrameLayout) findView(R.id.avatar_and_vip);
        avatarView = (RoundImageView) findView(R.id.avatar);
        vipIcon = (ImageView) findView(R.id.vip);
        nameView = (TextView) findView(R.id.name);
        niubiLayout = (LinearLayout) findView(R.id.niubi_layout);
        niubiCount = (TextView) findView(R.id.niubi_count);
        followLayout = (LinearLayout) findView(R.id.follow_layout);
        followCount = (TextView) findView(R.id.follow_count);
        friendHeadLayout = (LinearLayout) findView(R.id.friend_head_layout);
        friendHeadCount = (TextView) findView(R.id.friend_head_count);
        messageButton = (ImageView) findView(R.id.header_btn_message);
        messageCount = (MessageCountView) findView(R.id.message_count);
        marketLayout = (LinearLayout) findView(R.id.market);
        myFriendsLayout = (LinearLayout) findView(R.id.my_friends);
        friendCount = (MessageCountView) findView(R.id.friend_count);
        mySettingsLayout = (LinearLayout) findView(R.id.my_settings);
        systemSettingsLayout = (LinearLayout) findView(R.id.system_settings);
        feedbackLayout = (LinearLayout) findView(R.id.system_feedback);
        aboutUsLayout = (LinearLayout) findView(R.id.system_about_us);
    }

    /**
     * One handler per tappable area. The coin and friend-head handlers are attached later, in
     * showUserInfo, only once user info is present.
     */
    private void bindListeners() {
        avatarFrame.setOnClickListener(new UserAvatarClickListener(MineFragment.this));
        nameView.setOnClickListener(new UserBarcodeClickListener(this));
        marketLayout.setOnClickListener(new MineMarketPayClickListener(this));
        myFriendsLayout.setOnClickListener(new FriendsButtonListener(this));
        mySettingsLayout.setOnClickListener(new UserSettingsClickListener(this));
        systemSettingsLayout.setOnClickListener(new SystemSettingsClickListener(this));
        messageButton.setOnClickListener(new MineMessageClickListener(this));
        aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        followLayout.setOnClickListener(new UserPopClickListener(this));
    }

    // View teardown: stop the wave and detach the message listener.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled rather than paused, so the infinite animators stop driving a view that is
        // being torn down.
        cancelWaveAnimation();
        // Removes the same listener instance that onViewCreated registered.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).removeMessageListener(messageListener);
        }
    }

    // Resume: restart the wave and refresh the receive list.
    @Override
    public void onResume() {
        super.onResume();
        resumeWaveAnimation();
        // Reloaded on each resume so the friend badge follows new receive entries.
        loadReceiveList();
    }

    // Pause: halt the wave.
    @Override
    public void onPause() {
        super.onPause();
        pauseWaveAnimation();
    }

    @Override
    public void onUserInfoChanged(@NonNull User user) {
        User newInfo = UserStore.loadUser();
        showUserInfo(newInfo.userInfo);
    }

    /**
     * Builds the user-center URL from the stored uid, so uid 42 gives path user/42 on the UC
     * server, and sends method=GET in the params. Nothing is sent when no user is stored.
     */
    private void loadUserInfo() {
        User user = UserStore.loadUser();
        if (user != null) {
            String url = ApiParams.buildUrl("user/" + user.authInfo.auth.uid, ApiParams.ApiServer.UC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            params.put("method", "GET");
            getRequestManager().execute(url, params, new UserInfoCallback(this));
        }
    }

    /**
     * Logged-in users only; requests page 0 of the receive list, whose size drives the friend
     * badge.
     */
    private void loadReceiveList() {
        if (UserStore.isLoggedIn()) {
            String url = ApiParams.buildUrl("new_receive_list", ApiParams.ApiServer.UC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            params.put("page", "0");
            getRequestManager().execute(url, params, new ReceiveListCallback(this));
        }
    }

    /**
     * Shows the list size on the badge, so 3 entries show 3; a null or empty list hides the badge.
     */
    void updateFriendCount(List<ReceiveInfo> receiveList) {
        if (receiveList != null && receiveList.size() > 0) {
            friendCount.setMessageCount(receiveList.size());
            friendCount.setVisibility(View.VISIBLE);
        } else {
            friendCount.setVisibility(View.GONE);
        }
    }

    /**
     * Null hides the whole user block. Otherwise it fills avatar, name, coins, pop and friend
     * count and attaches the coin and friend-head handlers, so those two areas respond only after
     * data is shown.
     */
    void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            userLayout.setVisibility(View.VISIBLE);
            ImageLoader.instance.display(avatarView, 0, userInfo.avatar128);
            nameView.setText(userInfo.nickname);
            niubiCount.setText(userInfo.market_coin);
            // The numeric fields go through String.valueOf so setText receives text.
            followCount.setText(String.valueOf(userInfo.pop));
            friendHeadCount.setText(String.valueOf(userInfo.cnt_friends));
            niubiLayout.setOnClickListener(new MineCoinPayClickListener(this));
            friendHeadLayout.setOnClickListener(new FriendsClickListener(this));
            // Set both ways, so a previously shown VIP icon is hidden for a non-VIP user.
            if (userInfo.isVip()) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        } else {
            userLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Three infinite linear animators drive WaveView properties. offsetRatio runs from 2 to 0
     * every 6000 ms and restarts. amplitudeRatio1 and amplitudeRatio2 swing between 0.03 and 0.1
     * in opposite directions every 2000 ms and reverse, so one amplitude rises while the other
     * falls.
     */
    private void initWaveAnimation() {
        List<Animator> animators = new ArrayList<>();

        // ObjectAnimator resolves the property by name, so WaveView needs a matching float setter
        // for offsetRatio.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView, "offsetRatio", 2, 0);
        waterLevelAnim.setRepeatCount(ValueAnimator.INFINITE);
        waterLevelAnim.setDuration(6000);
        waterLevelAnim.setInterpolator(new LinearInterpolator());
        animators.add(waterLevelAnim);

        ObjectAnimator waveShiftAnim1 = ObjectAnimator.ofFloat(waveView, "amplitudeRatio1", 0.03f, 0.1f);
        waveShiftAnim1.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim1.setRepeatMode(ValueAnimator.REVERSE);
        waveShiftAnim1.setDuration(2000);
        waveShiftAnim1.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim1);

        ObjectAnimator waveShiftAnim2 = ObjectAnimator.ofFloat(waveView, "amplitudeRatio2", 0.1f, 0.03f);
        waveShiftAnim2.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim2.setRepeatMode(ValueAnimator.REVERSE);
        waveShiftAnim2.setDuration(2000);
        waveShiftAnim2.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim2);

        waveAnimatorSet = new AnimatorSet();
        // playTogether runs all three at once; the set is only started in startWaveAnimation.
        waveAnimatorSet.playTogether(animators);
    }

    public void startWaveAnimation() {
        if (waveAnimatorSet != null) {
            waveAnimatorSet.start();
        }
    }

    public void resumeWaveAnimation() {
        // Animator pause and resume need API 19, so on older devices this is skipped and the wave
        // keeps running while paused.
        if (waveAnimatorSet != null && Build.VERSION.SDK_INT >= 19) {
            waveAnimatorSet.resume();
        }
    }

    public void pauseWaveAnimation() {
        if (waveAnimatorSet != null && Build.VERSION.SDK_INT >= 19) {
            waveAnimatorSet.pause();
        }
    }

    /**
     * Called from onDestroyView; cancelling stops the infinite animators from driving the
     * destroyed view.
     */
    public void cancelWaveAnimation() {
        if (waveAnimatorSet != null) {
            waveAnimatorSet.cancel();
        }
    }
}
