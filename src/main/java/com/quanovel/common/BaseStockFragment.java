/*
 * Base fragment for stock screens that listens for app broadcasts while its view exists and can
 * run a periodic refresh while it is visible and resumed. The receiver is registered in
 * onCreateView and removed in onDestroyView, and every UpdateListener callback is a no-op for
 * subclasses to override. Refresh timing goes through RefreshHandler: injectViews posts the first
 * MSG_REFRESH, the handler calls doRefresh and reposts, and onPause or losing the visible hint
 * cancels pending messages. Subclasses opt in by returning a positive getRefreshInterval and
 * overriding doRefresh.
 */
package com.quanovel.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.common.user.User;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.library.BaseFragment;
import com.quanovel.library.SaveState;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseStockFragment extends BaseFragment implements UpdateListener {
    /**
     * Must equal the literal 1 that RefreshHandler switches on and reposts.
     */
    private static final int MSG_REFRESH = 1;
    private LoadLayout loadLayout;
    private BroadcastReceiver stockReceiver;

    /**
     * Kept across saved state; once true, the next scheduling fires at once instead of waiting a
     * full interval.
     */
    @SaveState
    protected boolean refreshScheduled;

    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new RefreshHandler(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        stockReceiver = AppBroadcasts.registerListener(getContext(), this);
        View content;
        // The subclass view is inflated with the LoadLayout as parent and then added into it, so
        // the LoadLayout becomes the fragment's root view.
        if (isLoadLayoutEnabled()) {
            inflateLoadLayout(inflater, container);
            content = super.onCreateView(inflater, loadLayout, savedInstanceState);
            loadLayout.addView(content);
            content = loadLayout;
        } else {
            content = super.onCreateView(inflater, container, savedInstanceState);
        }

        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppBroadcasts.unregisterListener(getContext(), stockReceiver);
    }

    /**
     * 初始化{@link #loadLayout}成员.
     *
     * @see #onCreateView
     */
    private void inflateLoadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        loadLayout = (LoadLayout) inflater.inflate(R.layout.root_load_layout,
                container, false);
    }

    /**
     * @return true if need {@link LoadLayout}.
     * @see #onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    protected boolean isLoadLayoutEnabled() {
        return false;
    }

    /**
     * @return {@linkplain LoadLayout} if {@link #isLoadLayoutEnabled()}
     * is true, otherwise null;
     * @see #isLoadLayoutEnabled()
     */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    protected long getRefreshInterval() {
        return 0L;
    }

    protected void doRefresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment the user can see starts refreshing; a hidden one waits until
        // setUserVisibleHint(true) arrives while resumed.
        if (getUserVisibleHint()) injectViews();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            refreshHandler.removeMessages(MSG_REFRESH);
        } else if (isResumed()) {
            injectViews();
        }
    }

    private void injectViews() {
        // Example: with a 5000 ms interval, the first showing posts after 5000 ms; on a later
        // resume refreshScheduled is true, so it posts at 0 ms and refreshes at once. Removing
        // pending messages first keeps a single refresh chain running.
        final long interval = getRefreshInterval();
        if (interval > 0) {
            refreshHandler.removeMessages(MSG_REFRESH);
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH,
                    refreshScheduled ? 0 : interval);
            refreshScheduled = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // RefreshHandler reposts only from a delivered message, so removing the pending one stops
        // the chain until injectViews runs again.
        refreshHandler.removeMessages(MSG_REFRESH);
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onLoginChanged(@Nullable User user) {
    }

    @Override
    public void onUserInfoChanged(@NonNull User user) {
    }

    @Override
    public void onUserStockListChanged(@NonNull List<Stock> stocks) {
    }

    @Override
    public void onOrderStockChanged(@NonNull Stock stock, boolean remove) {
    }

    @Override
    public void onHomepageStockChanged(@NonNull Stock stock, boolean remove) {
    }

    @Override
    public void onImportStockResult(@NonNull List<Stock> stocks) {
    }

    @Override
    public void onPloyOrderChanged(@NonNull Ploy ploy, boolean remove) {
    }
}
