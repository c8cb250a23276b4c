/*
 * Bottom-anchored dialog for choosing a gift, either to send to a user or to give back for a
 * received one. onStart binds the views and fills a ViewPager of gift pages through
 * GiftListCallback. It also fetches the coin balance through CoinDataCallback unless the balance
 * is already loaded. GiftSelectListener records the picked gift in selectedGift, and
 * ConfirmClickListener then calls sendGift when uid is set or returnGift when dataId is set.
 * Callers must set uid or dataId before the dialog starts, because onStart labels the confirm
 * button from them.
 */
package com.quanovel.xgg.message;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseDialogFragment;
import com.quanovel.library.SaveState;
import com.quanovel.search.R;
import com.quanovel.xgg.message.data.GiftItem;
import com.quanovel.xgg.message.data.GiftPage;
import com.quanovel.xgg.message.data.GiftPagerAdapter;
import com.quanovel.xgg.pay.MarketPayActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftDialogFragment extends BaseDialogFragment {
    /**
     * Built once and reused on later onCreateDialog calls. GoMarketClickListener and
     * GiftReturnCallback dismiss it directly.
     */
    Dialog dialog = null;
    Activity activity;
    ViewPager giftPager;
    private CirclePageIndicator pageIndicator;
    List<GiftPage> giftPages = new ArrayList<>();
    View thankBackView;
    @SaveState MarketPayActivity.CoinData coinData = new MarketPayActivity.CoinData();
    /**
     * Set by CoinDataCallback; once true, onStart skips the balance request.
     */
    @SaveState boolean coinsLoaded = false;
    /**
     * Id of a received gift to return; -1 turns return mode off.
     */
    @SaveState public int dataId = -1;
    /**
     * Recipient id for sending; empty turns send mode off. Send wins over return when both are
     * set.
     */
    @SaveState public String uid = "";
    /**
     * Null until a gift is tapped. sendGift and returnGift do nothing while it is null.
     */
    @SaveState GiftItem selectedGift = null;
    private OnGiftSelectedListener giftSelectedListener = new GiftSelectListener(this);

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // No content view is inflated here, because onCreateDialog sets the layout on the Dialog
        // itself.
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reusing the dialog keeps its views, which onStart looks up again on each start.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
            dialog.setContentView(R.layout.fragment_open_gift);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the window to the bottom edge at full screen width.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        giftPager = (ViewPager) dialog.findViewById(R.id.gifts);
        // The adapter starts with the current giftPages, which is empty at first; GiftListCallback
        // later replaces the pages with the loaded ones.
        giftPager.setAdapter(new GiftPagerAdapter(giftPages, giftSelectedListener));
        pageIndicator = (CirclePageIndicator) dialog.findViewById(R.id.indicator);
        pageIndicator.setViewPager(giftPager);
        myCoinsView = (TextView) dialog.findViewById(R.id.my_coins);
        thankBackView = dialog.findViewById(R.id.thank_back);
        // Views must be found before listeners bind to them and before any callback reads
        // giftPager or myCoinsView.
        injectViews();
        bindClickListeners();
        // Gifts are requested on every start, while coins are requested only until the first one
        // arrives.
        loadGifts();
        if (!coinsLoaded)
            loadCoins();
    }

    private void injectViews() {
        TextView confirm = (TextView) dialog.findViewById(R.id.txt_send);
        // Follows the same priority as ConfirmClickListener. With neither uid nor dataId set, the
        // layout's own text stays.
        if (uid.length() > 0) {
            confirm.setText(R.string.send_gift);
        } else if (dataId >= 0) {
            confirm.setText(R.string.thank_back);
        }
    }
    private void bindClickListeners() {
        dialog.findViewById(R.id.go_market).setOnClickListener(new GoMarketClickListener(this));
        // Confirm sits on thank_back, whose colour and clickability GiftSelectListener updates as
        // gifts are picked.
        thankBackView.setOnClickListener(new ConfirmClickListener(this));
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftItem gift);
    }

    final void sendGift() {
        if (selectedGift != null) {
            String api = ApiParams.buildUrl("user_gift_send", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("uid_to", String.valueOf(uid));
            params.put("gifts_id", String.valueOf(selectedGift.id));
            getRequestManager().execute(api, params, new GiftSendCallback(this, true));
        }
    }
    final void returnGift() {
        if (selectedGift != null) {
            String api = ApiParams.buildUrl("user_gift_return", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("dataid", String.valueOf(dataId));
            params.put("gifts_id", String.valueOf(selectedGift.id));
            getRequestManager().execute(api, params, new GiftReturnCallback(this, true));
        }
    }

    private void loadCoins() {
        String api = ApiParams.buildUrl("user_account_coin", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("method", "GET");
        // The balance comes from the UC server, while the gift list and the send and return
        // requests use SC.
        getRequestManager().execute(api, params, new CoinDataCallback(this, false));
    }

    private void loadGifts() {
        String api = ApiParams.buildUrl("return_gifts", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("type", "home");
        params.put("method", "GET");
        getRequestManager().execute(api, params, new GiftListCallback(this));
    }

    /**
     * Assigned in onStart; showCoins needs onStart to have run first.
     */
    private TextView myCoinsView = null;
    final void showCoins() {
        myCoinsView.setText(coinData.market_coin);
    }
}
