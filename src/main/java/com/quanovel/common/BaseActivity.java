package com.quanovel.common;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.common.user.User;
import com.quanovel.common.widget.LoadLayout;

import java.util.List;

/**
 * Base of the app's activities: listens for the app broadcasts while it exists and, when
 * {@link #useLoadLayout()} is true, wraps its content in a {@link LoadLayout}, as
 * {@link BaseStockFragment} does for fragments.
 */
public abstract class BaseActivity extends com.quanovel.library.BaseActivity implements UpdateListener {

    private LoadLayout loadLayout;
    private BroadcastReceiver updateReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so updates reach the activity even while it is
        // stopped.
        updateReceiver = AppBroadcasts.registerListener(this, this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered with the receiver returned at registration, before super.onDestroy.
        AppBroadcasts.unregisterListener(this, updateReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // useLoadLayout is read at this call, which may run inside a subclass's onCreate, so it
        // must not depend on fields set after that call.
        if (useLoadLayout()) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent: the wrapper itself becomes the content view.
            loadLayout = (LoadLayout) inflater.inflate(R.layout.root_load_layout, null, false);
            // Inflated against loadLayout without attaching, so the layout's root gets
            // LoadLayout's layout params; addView then attaches it once.
            loadLayout.addView(inflater.inflate(layoutResID, loadLayout, false));
            super.setContentView(loadLayout);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (useLoadLayout()) {
            loadLayout = (LoadLayout) getLayoutInflater().inflate(R.layout.root_load_layout, null, false);
            loadLayout.addView(view);
            super.setContentView(loadLayout);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * @return true to wrap the content view in a {@link LoadLayout}
     */
    protected boolean useLoadLayout() {
        return false;
    }

    /**
     * @return the {@link LoadLayout} around the content if {@link #useLoadLayout()}, otherwise null
     */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    /**
     * The listener methods do nothing here; subclasses override only the events they need.
     */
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
    public void onHomepageStockChanged(@NonNull Stock stock, boolean remove) {
    }

    @Override
    public void onOrderStockChanged(@NonNull Stock stock, boolean remove) {
    }

    @Override
    public void onImportStockResult(@NonNull List<Stock> stocks) {
    }

    @Override
    public void onPloyOrderChanged(@NonNull Ploy ploy, boolean remove) {
    }
}
