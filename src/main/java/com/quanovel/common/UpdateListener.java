/*
 * Callbacks that ActionReceiver invokes, one per app broadcast; the boolean on the stock and ploy
 * callbacks is the broadcast's STATUS extra, false when absent.
 */
package com.quanovel.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.common.user.User;

import java.util.List;

public interface UpdateListener {
    // 登录/注销.
    void onLoginChanged(@Nullable User user);

    // 用户信息修改.
    void onUserInfoChanged(@NonNull User user);

    // 用户自选股列表更新.
    void onUserStockListChanged(@NonNull List<Stock> stocks);

    // 首页股票变化.
    void onHomepageStockChanged(@NonNull Stock stock, boolean remove);

    // 订单变化.
    void onOrderStockChanged(@NonNull Stock stock, boolean remove);

    // 股票导入结果.
    void onImportStockResult(@NonNull List<Stock> stocks);

    /**
     * Called for ploy order broadcasts, with the ploy read from the STOCK extra.
     */
    void onPloyOrderChanged(@NonNull Ploy ploy, boolean remove);
}
