/*
 * Fills the plan author's header with avatar, nickname with a VIP badge, creation time,
 * description and a flow of tag strings. Tapping the user area opens that user's detail page.
 * Every bind sets all of these again, including a new click listener that holds the bound ploy.
 */
package com.quanovel.xgg.ploy.detail;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.data.Ploy;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.FlowLayout;
import com.quanovel.search.R;
import com.quanovel.xgg.ploy.StringListAdapter;

import java.util.List;

class PloyUserInfoHolder extends PloyDetailHolder {
    @LayoutRes
    final static int layoutId = R.layout.ploy_detail_header_user_info;

    @ViewId(R.id.user_layout)
    private View userLayout;

    @ViewId(R.id.avatar)
    private ImageView avatarView;

    @ViewId(R.id.nick)
    private TextView nickView;

    @ViewId(R.id.time)
    private TextView timeView;

    @ViewId(R.id.desc)
    private TextView descView;

    @ViewId(R.id.str_layout)
    private FlowLayout tagLayout;

    public PloyUserInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    void bind(Ploy ploy, int position, boolean selected, List<Object> payloads) {
        ImageLoader.instance.display(avatarView, R.drawable.default_avatar, ploy.avatar128, selected);
        nickView.setText(ploy.nickname);
        // The badge appears at the right of the nickname only when is_vip equals "1".
        // TextUtils.equals treats null as no match, so null shows no badge.
        nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                TextUtils.equals(ploy.is_vip, "1") ? R.drawable.ico_float_vip : 0, 0);
        timeView.setText(timeView.getResources().getString(R.string.create_at, ploy.time_str));
        descView.setText(ploy.desc);
        // An empty description hides the view and removes its space.
        descView.setVisibility(ploy.desc.length() > 0 ? View.VISIBLE : View.GONE);

        tagLayout.setAdapter(new StringListAdapter(ploy.str));

        userLayout.setOnClickListener(new UserClickListener(this, ploy));
    }
}
