package com.quanovel.xgg.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.data.MessageData;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.util.PermissionUtils;
import com.quanovel.search.R;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.order.StockOrderListActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hosts the home tabs as fragments tagged by class name, swapping them by attach and detach so
 * each keeps its state while hidden.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private static final int PERMISSION_READ_PHONE_STATE = 1;
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;

    @SaveState
    private HomeTab currentTab;
    /**
     * Set by the first back press and cleared by a delayed runnable; a second press while it is
     * set closes the screen.
     */
    boolean exitPending;
    private BroadcastReceiver stockImportReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        setupClickListeners();
        // On a restore the saved tab is shown again in onRestoreInstanceState, so the start tab is
        // only forced on a fresh launch.
        if (savedInstanceState == null) {
            showTab(HomeTab.START);
        }

        stockImportReceiver = new StockImportReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(stockImportReceiver,
                new IntentFilter("com.quanovel.common.action.STOCK_IMPORT_SUCESS"));

        // Push registration needs the phone state permission; when it is not already granted,
        // registration waits for onRequestPermissionsResult.
        if (PermissionUtils.requestPermission(this, Manifest.permission.READ_PHONE_STATE, null, PERMISSION_READ_PHONE_STATE)) {
            registerPush();
        }
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNoticeCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a single granted result for the phone state request starts push; a denial or the
        // storage request result does nothing here.
        if (requestCode == PERMISSION_READ_PHONE_STATE
                && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerPush();
        }
    }

    @Override
    public void onLoginChanged(@Nullable User user) {
        // The mine tab cannot stay visible after logout, so the view falls back to the start tab.
        if (user == null && currentTab == HomeTab.MINE) {
            showTab(HomeTab.START);
        }
    }

    private void registerPush() {
        XGPushConfig.enableDebug(this, true);
        XGPushManager.registerPush(getApplicationContext());
    }

    private void setupClickListeners() {
        for (HomeTab tab : HomeTab.values()) {
            findViewById(tab.viewId).setOnClickListener(this);
        }

        // 登录成功回调
        registerResultHandler(R.id.rc_home_mine_login, new MineIntentHandler(this));
        // 股票账户登录成功回调
        registerResultHandler(R.id.rc_stock_account_login, new IndexRefreshResultHandler(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // currentTab has already been restored from saved state by this point, so the same tab and
        // its fragment are brought back.
        showTab(currentTab);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Assumes the current tab's fragment is still in the manager under its tag; a missing
        // fragment makes this cast throw on null.
        String tag = tabTag(currentTab);
        ((Refreshable) getSupportFragmentManager().findFragmentByTag(tag)).injectViews();
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, R.string.back_again_exit, Toast.LENGTH_SHORT).show();
            // After 3000 ms the runnable clears exitPending, so two presses must fall within three
            // seconds to exit.
            getWindow().getDecorView().postDelayed(new ResetBackPressedRunnable(this), 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stockImportReceiver);
        // The order list's header must not switch the tab of a destroyed home.
        StockOrderListActivity.homeActivity = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        HomeTab tab = HomeTab.BY_ID.get(id);
        // The mine tab is never shown directly; it goes through login, and the result handler for
        // this code switches to it afterwards.
        if (tab == HomeTab.MINE) {
            LoginActivity.ensureLoggedIn(view.getContext(), R.id.rc_home_mine_login);
        } else {
            showTab(tab);
        }
    }

    //获取消息数量的请求
    private TaskKey noticeRequest = null;

    //获取当前消息数量
    private void refreshNoticeCount() {
        if (UserStore.loadUser() != null) {

            ApiParams.ApiServer url = ApiParams.ApiServer.SC;
            String urlR = ApiParams.buildUrl("notice_all_num", url);
            Map<String, String> params = ApiParams.buildCommonParams(url);

            // Only one count request runs at a time; an earlier one still pending is cancelled so
            // a stale reply cannot overwrite a newer one.
            if (noticeRequest != null) {
                getRequestManager().cancel(noticeRequest);
                noticeRequest = null;
            }
            noticeRequest = getRequestManager().execute(urlR, params, new MessageCallback(this));

        }
    }

    private List<MessageListener> messageListeners = new ArrayList<>();

    /**
     * A new listener gets the last known counts at once rather than waiting for the next refresh.
     */
    public void addMessageListener(MessageListener listener) {
        messageListeners.add(listener);
        listener.onMessageCountChanged(messageData);
    }

    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public void dispatchMessageData(MessageData messageData) {
        // A null result keeps the previous counts and notifies no one.
        if (messageData != null) {
            this.messageData = messageData;
            for (MessageListener listener : messageListeners) {
                listener.onMessageCountChanged(messageData);
            }
        }
    }

    @SaveState
    private MessageData messageData = new MessageData();

    public static interface MessageListener {
        void onMessageCountChanged(MessageData data);
    }

    // 显示选中的页面
    public void showTab(HomeTab tab) {
        // Every tab is visited in one transaction: the chosen tab's fragment is attached or
        // created, and all others are detached.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        for (HomeTab t : HomeTab.values()) {
            View view = findViewById(t.viewId);
            String tag = tabTag(t);
            BaseStockFragment fragment = (BaseStockFragment) fm.findFragmentByTag(tag);
            if (t != tab) {
                if (view != null) {
                    view.setSelected(false);
                }
                if (fragment != null) {
                    ft.detach(fragment);
                }
            } else {
                if (view != null) {
                    view.setSelected(true);
                }
                if (fragment != null) {
                    ft.attach(fragment);
                    ((Refreshable) fragment).injectViews();
                } else {
                    // The first visit to a tab creates its fragment and adds it under its tag, so
                    // later visits find and reattach it.
                    fragment = (BaseStockFragment) Fragment.instantiate(this, t.fragmentClass.getName());
                    ft.add(R.id.fragment_container, fragment, tag);
                }
            }
        }

        // Home may be stopped behind another screen, its state saved (the order list's header, a
        // broadcast): the tab still changes, though a restore from that state brings the old one.
        ft.commitAllowingStateLoss();
        // Runs the transaction at once so that fragment lookups by tag right after this call see
        // the new state.
        fm.executePendingTransactions();
        currentTab = tab;
    }

    // 获取对于每个一级Fragment的TAG
    private String tabTag(HomeTab tab) {
        // One fragment per tab, so the fragment's class name is a unique tag.
        return tab.fragmentClass.getName();
    }

    // 首页各标签及其对应的 Fragment
    public enum HomeTab {
        START(R.id.start, HomeFragment.class),
        SELECT_STOCK(R.id.select_stock, HomeSelectStockFragment.class),
        PLOY(R.id.ploy, HomePloyFragment.class),
        SELF_SELECTION(R.id.self_selection, SelfSelectionFragment.class),
        MINE(R.id.mine, MineFragment.class),
        ;

        public final int viewId;
        public final Class<? extends Refreshable> fragmentClass;

        HomeTab(int viewId, Class<? extends Refreshable> fragmentClass) {
            this.viewId = viewId;
            this.fragmentClass = fragmentClass;
        }


        /**
         * Maps a clicked view id back to its tab; an unknown id gives null.
         */
        public static final SparseArray<HomeTab> BY_ID = new SparseArray<>();

        static {
            for (HomeTab tab : values()) {
                BY_ID.put(tab.viewId, tab);
            }
        }

    }

    private final class StockImportReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("onReceive", "收到消息" + intent.getAction());
            // Compared ignoring case with the action the receiver is registered for; a successful
            // stock import jumps to the self selection tab.
            if ("com.quanovel.common.action.STOCK_IMPORT_SUCESS".equalsIgnoreCase(intent.getAction())) {
                showTab(HomeTab.SELF_SELECTION);
            }
        }
    }

}
