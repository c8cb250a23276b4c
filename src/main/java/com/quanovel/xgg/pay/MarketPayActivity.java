package com.quanovel.xgg.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.library.activity.ResultHandler;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.search.R;
import com.quanovel.xgg.login.LoginActivity;

import java.util.Map;

/**
 * The coin ("牛币") market: shows the signed-in user's balance. Opened after login: a host
 * registers the opening handler under R.id.rc_market_pay_login ({@link #init}, {@link #bind},
 * {@link #registerResultHandler}), and {@link #open}/{@link #start} run it at once when a user is
 * signed in, or after the login screen returns.
 */
public class MarketPayActivity extends BaseActivity {

    /**
     * The user's coin balance.
     */
    public static class CoinData implements JsonInterface {
        public String market_coin;
    }

    private TextView coinsView;

    /**
     * Login is checked with request code R.id.rc_market_pay_login. The host's handler must be
     * registered under that same id, so that a successful login opens this screen.
     */
    public static void open(Context context) {
        LoginActivity.ensureLoggedIn(context, R.id.rc_market_pay_login);
    }

    public static void start(Context context) {
        open(context);
    }

    /**
     * Registers under the same id that open passes to ensureLoggedIn. A host calls this (or bind
     * or registerResultHandler, which do the same) before open.
     */
    public static void init(BaseActivity activity) {
        activity.registerResultHandler(R.id.rc_market_pay_login, new OpenMarketHandler(activity));
    }

    public static void bind(BaseActivity activity) {
        init(activity);
    }

    public static void registerResultHandler(BaseActivity activity) {
        init(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_pay);
        coinsView = (TextView) findViewById(R.id.my_coins);
    }

    @Override
    protected void onResume() {
        // The balance is fetched on every resume, so it is current again after returning from
        // another screen.
        super.onResume();
        String url = ApiParams.buildUrl("user_account_coin", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("method", "GET");
        getRequestManager().execute(url, params, new BalanceCallback());
    }

    private class BalanceCallback extends HttpCallback<CoinData> {
        @Override
        public void onParsed(CoinData result) {
            // A parsed result takes the same path as a success, so the balance is shown either
            // way.
            onSuccess(result);
        }

        @Override
        public void onSuccess(CoinData result) {
            // A null result leaves the balance text as it was.
            if (result != null) {
                coinsView.setText(getString(R.string.niubi_remain, result.market_coin));
            }
        }

        @Override
        public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {
        }
    }

    /**
     * Opens the market once the login this host asked for has succeeded.
     */
    static class OpenMarketHandler extends ResultHandler {
        final Context context;

        OpenMarketHandler(Context context) {
            this.context = context;
        }

        @Override
        protected boolean handleResultOk(Intent data) {
            // Uses the host passed to init as the context, so the market is started from that
            // host.
            context.startActivity(new Intent(context, MarketPayActivity.class));
            return true;
        }
    }
}
