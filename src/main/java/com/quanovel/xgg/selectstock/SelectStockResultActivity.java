/*
 * Shows the stocks matching a set of conditions: it reads items and coin from its intent, sends
 * the item ids to the server, and then shows a stock list or a condition list depending on the
 * response. StockListCallback fills stocks and calls showResultFragment, so a fragment appears
 * only after the request returns. Static helpers build the launch intent from a ResultSource and
 * can defer the launch until a login request returns OK. The result stays RESULT_CANCELED unless
 * the reselect button sets RESULT_OK.
 */
package com.quanovel.xgg.selectstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.util.Utility;
import com.quanovel.search.R;
import com.quanovel.xgg.login.LoginActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 符合条件的股票列表
 * 即选股结果
 */
public class SelectStockResultActivity extends BaseActivity {

    private static final String LIST_KEY = "SELECT_LIST";
    private static final String COIN_KEY = "SELECT_STOCK_COIN";

    @ViewId(R.id.reselect_stock)
    private View reselectButton;
    @ViewId(R.id.save_as_ploy)
    private View savePloyButton;

    @SaveState
    SelectStockCoin coin = new SelectStockCoin();

    @SaveState(target = SelectStockItem.class)
    List<SelectStockItem> items = new ArrayList<>();

    List<Stock> stocks = new ArrayList<>();

    /**
     * 登录成功后启动选股结果界面
     */
    public static void startForResultAfterLogin(@NonNull Context context, @NonNull ResultSource resultSource, int requestCode) {
        ((com.quanovel.library.BaseActivity) Utility.findActivity(context))
                .registerResultHandler(R.id.rc_select_stock_result_login,
                        new ResultLaunchHandler(context, resultSource, requestCode));
    }

    /**
     * 启动登录
     */
    public static void startLogin(Context context) {
        // Uses the same request id under which startForResultAfterLogin registers its
        // ResultLaunchHandler, which pairs the two calls.
        LoginActivity.ensureLoggedIn(context, R.id.rc_select_stock_result_login);
    }

    /**
     * 启动界面
     */
    public static void start(Context context, ResultSource source) {
        context.startActivity(createIntent(context, source));
    }

    /**
     * The items are copied into an ArrayList because the list extra must be one.
     */
    static Intent createIntent(Context context, ResultSource source) {
        Intent intent = new Intent(context, SelectStockResultActivity.class);
        intent.putParcelableArrayListExtra(LIST_KEY, new ArrayList<>(source.getItems()));
        intent.putExtra(COIN_KEY, source.getCoin());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stock_result);
        // Defaults to cancelled so leaving without reselecting reports no reselect.
        setResult(RESULT_CANCELED);
        // Extras are read only on a fresh start; after recreation the fields rely on restored
        // state.
        if (savedInstanceState == null) {
            //noinspection unchecked
            items = getIntent().getParcelableArrayListExtra(LIST_KEY);
            //noinspection unchecked
            coin = getIntent().getParcelableExtra(COIN_KEY);
        }
        setupListeners();
        // Runs on every creation, including after recreation, because stocks is not saved.
        loadStocks();
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    /**
     * Sends item ids comma-joined as fml_ids, e.g. ids 3 and 7 give 3,7; the callback receives the
     * load layout along with the activity.
     */
    private void loadStocks() {
        String url = ApiParams.buildUrl("pick", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        List<String> ids = new ArrayList<>();
        for (SelectStockItem item : items) {
            ids.add(item.id);
        }
        params.put("fml_ids", TextUtils.join(",", ids));
        getRequestManager().execute(url, params, new StockListCallback(this, getLoadLayout()));
    }

    /**
     * With no stocks the condition list is shown highlighted instead. It uses
     * commitAllowingStateLoss because it runs from a network callback that may arrive after the
     * state is saved, where commit would throw.
     */
    final void showResultFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = stocks.isEmpty()
                ? SelectStockResultConditionFragment.newInstance(items, true)
                : SelectStockResultFragment.newInstance(stocks, items);
        ft.replace(R.id.fragment_container, fragment);
        ft.commitAllowingStateLoss();
    }

    private void setupListeners() {
        reselectButton.setOnClickListener(new ReselectClickListener(this));
        savePloyButton.setOnClickListener(new SavePloyClickListener(this));
    }

    /**
     * Supplies the items and coin that createIntent puts into the launch intent.
     */
    public interface ResultSource {
        Collection<SelectStockItem> getItems();

        SelectStockCoin getCoin();
    }
}
