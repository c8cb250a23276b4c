/*
 * Gift detail screen. start passes a gift id as an int extra, onCreate reads it and requests the
 * detail from the SC server, and GiftCallback hands the result to showGift. showGift keeps the
 * gift so PresentClickListener can read its id when the present button is tapped.
 */
package com.quanovel.xgg.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.message.Gift;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.RoundImageView;
import com.quanovel.search.R;

import java.util.Map;

public class GiftActivity extends BaseActivity {

    private static final String DATA_ID_EXTRA = new String("data_id");

    Gift gift;

    /**
     * Stays -1 when the intent has no data_id extra; the request then sends "-1" as dataid.
     */
    private int dataId = -1;

    public static void start(Context context, int dataId){
        Intent intent = new Intent(context, GiftActivity.class);
        intent.putExtra(DATA_ID_EXTRA, dataId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read the id before loadGiftDetail sends it in the request.
        dataId = getIntent().getIntExtra(DATA_ID_EXTRA, -1);
        setContentView(R.layout.activity_gift);
        findViewById(R.id.present_gift).setOnClickListener(new PresentClickListener(this));
        loadGiftDetail();
    }

    /**
     * Requests the gift detail by dataid.
     */
    private void loadGiftDetail() {
        final String url = ApiParams.buildUrl("user_gift_detail", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("method", "GET");
        params.put("dataid", String.valueOf(dataId));
        getRequestManager().execute(url, params, new GiftCallback(this));
    }

    void showGift(Gift data) {
        // Kept for PresentClickListener, which reads gift.id. The field stays null until a
        // response reaches this method.
        gift = data;
        RoundImageView avatar = (RoundImageView) findViewById(R.id.avatar);
        ImageLoader.instance.display(avatar, R.drawable.eee_drawable, data.from_avatar128);
        ((TextView) findViewById(R.id.content)).setText(data.content);
        ((TextView) findViewById(R.id.coins)).setText(String.valueOf(data.coin));
        ((TextView) findViewById(R.id.nick_name)).setText(getString(R.string.whois_gift, data.from_nickname));
        // Any nonzero from_vip shows the badge; zero removes it from the layout.
        findViewById(R.id.vip).setVisibility(data.from_vip != 0 ? View.VISIBLE : View.GONE);
    }
}
