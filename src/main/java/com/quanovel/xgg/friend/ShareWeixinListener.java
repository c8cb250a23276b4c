package com.quanovel.xgg.friend;

import android.view.View;

import com.quanovel.search.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * On tap, shares an invitation to the SHARE_MEDIA.WEIXIN target through the activity's
 * shareHelper, with the invite_friend title, the share_content text and a fixed download link.
 */
class ShareWeixinListener implements View.OnClickListener {
    final AddFriendActivity activity;

    ShareWeixinListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareHelper.share(SHARE_MEDIA.WEIXIN, activity.getString(R.string.invite_friend), activity.getString(R.string.share_content), "https://www.stockapp.example/download");
    }
}
