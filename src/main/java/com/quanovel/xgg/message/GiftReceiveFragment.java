/*
 * Frameless dialog showing one received gift message. On each start it requests the gift detail
 * for message.id, and GiftDetailCallback fills in the sender's avatar, nickname, text and VIP
 * mark. Tapping open sends user_gift_get, after which GiftGetCallback notifies listener, opens the
 * gift page and dismisses the dialog; the close button only dismisses. message must be set before
 * the dialog starts, as MessageActionListener does.
 */
package com.quanovel.xgg.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseDialogFragment;
import com.quanovel.common.message.Gift;
import com.quanovel.common.message.MessageItem;
import com.quanovel.library.SaveState;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.RoundImageView;
import com.quanovel.search.R;

import java.util.Map;

public class GiftReceiveFragment extends BaseDialogFragment {
    /**
     * Set by MessageActionListener before show. Its id is sent as dataid by both the detail
     * request and the open request.
     */
    @SaveState public MessageItem message = null;
    /**
     * Filled by showGift. GiftGetCallback opens the gift page only when this is non-null.
     */
    @SaveState public Gift gift = null;
    @SaveState public int position = -1;
    /**
     * Set by MessageActionListener before show. GiftGetCallback checks it for null before calling
     * it.
     */
    public GiftMessageActivity.ItemClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Select_Stock_Dialog);
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receive_gift, parent, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        findView(R.id.close_btn).setOnClickListener(new CloseClickListener(this));
        findView(R.id.open_gift).setOnClickListener(new OpenGiftClickListener(this));
        // Runs after the listeners are bound, so the buttons respond while the detail is still
        // loading.
        injectViews();
    }

    private void injectViews() {
        String url = ApiParams.buildUrl("user_gift_detail", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("method", "GET");
        params.put("dataid", String.valueOf(message.id));
       getRequestManager().execute(url, params, new GiftDetailCallback(this));
    }

    void showGift(Gift gift) {
        this.gift = gift;
        RoundImageView avatar = (RoundImageView) findView(R.id.avatar);
        ImageLoader.instance.display(avatar, R.drawable.eee_drawable, gift.from_avatar128);
        TextView nickname = (TextView) findView(R.id.nickname);
        nickname.setText(gift.from_nickname);
        // Uses the text when it is non-empty, else the emoticon's content, else an empty string.
        // gift.content itself must not be null.
        String content = gift.content.isEmpty()
                ? gift.emots != null ? gift.emots.content : ""
                : gift.content;
        TextView message = (TextView) findView(R.id.content);
        message.setText(content);
        // Any non-zero from_vip shows the mark. GONE removes the mark from the layout instead of
        // leaving a gap.
        if (gift.from_vip != 0) {
            findView(R.id.vip).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.vip).setVisibility(View.GONE);
        }
    }

    final void openGift() {
        String url = ApiParams.buildUrl("user_gift_get", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("dataid", String.valueOf(message.id));
        getRequestManager().execute(url, params, new GiftGetCallback(this, true), null);
    }
}
