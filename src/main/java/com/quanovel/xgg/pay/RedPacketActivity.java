/*
 * onCreate reads the target uid from the intent. It gives the emot pager an adapter, built over
 * emotPages with a send listener, and ties the circle indicator to the pager. Then it starts two
 * independent GET requests: the coin balance (user_account_coin on UC) and the emot list
 * (emots_list on SC). Tapping a card calls onEmotSelected, which posts red_packet_send with the
 * uid and the card's id.
 */
package com.quanovel.xgg.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.search.R;
import com.quanovel.xgg.pay.data.Emots;
import com.quanovel.xgg.pay.data.EmotsPage;
import com.quanovel.xgg.pay.data.EmotsPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a red packet to a user: the user picks an emot card from pages of 2×5 and sees the coins
 * left; the screen closes once the packet is sent.
 */
public class RedPacketActivity extends BaseActivity {

    /**
     * start() writes the target uid under this key, and onCreate reads it back.
     */
    public static final String EXTRA_UID = "UID";

    /**
     * Told which emot card was tapped.
     */
    public interface EmotSelectListener {
        void onEmotSelected(Emots emots);
    }

    /**
     * Uses the same type and endpoint as the market screen's balance.
     */
    MarketPayActivity.CoinData coinData;
    TextView remainText;
    List<EmotsPage> emotPages = new ArrayList<>();
    View emotsIndicator;
    ViewPager emotsPager;

    private String uid;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        // start() always sets this extra; an intent without it leaves uid null, and that null is
        // what goes into uid_to on send.
        uid = getIntent().getStringExtra(EXTRA_UID);
        remainText = (TextView) findViewById(R.id.remain);
        emotsPager = (ViewPager) findViewById(R.id.emots);
        emotsIndicator = findViewById(R.id.indicator);
        emotsPager.setAdapter(new EmotsPagerAdapter(emotPages, new SendEmotListener()));
        ((CirclePageIndicator) emotsIndicator).setViewPager(emotsPager);
        // The two loads run independently, and either may finish first.
        loadCoins();
        loadEmots();
    }

    private void loadCoins() {
        String url = ApiParams.buildUrl("user_account_coin", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("method", "GET");
        getRequestManager().execute(url, params, new CoinDataCallback(this, false));
    }

    private void loadEmots() {
        String url = ApiParams.buildUrl("emots_list", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("method", "GET");
        getRequestManager().execute(url, params, new EmotsCallback(this));
    }

    private class SendEmotListener implements EmotSelectListener {
        @Override
        public void onEmotSelected(Emots emots) {
            String url = ApiParams.buildUrl("red_packet_send", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("uid_to", uid);
            // The emot's id is sent as its decimal string.
            params.put("emots_id", String.valueOf(emots.id));
            getRequestManager().execute(url, params, new FinishOnSuccessCallback(RedPacketActivity.this, true), null);
        }
    }
}
