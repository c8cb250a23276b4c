/*
 * Reports share results on the owner's Activity with short toasts for success, failure and cancel,
 * except for SMS and EMAIL, and logs each error.
 */
package com.quanovel.common.share;

import android.widget.Toast;

import com.quanovel.common.AppResources;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class ShareListener implements UMShareListener {
  final ShareHelper owner;

  ShareListener(ShareHelper owner) {
    this.owner = owner;
  }

  @Override public void onResult(SHARE_MEDIA share_media) {
    // Only SMS and EMAIL are excluded, so a null platform still gets a toast.
    if (share_media != SHARE_MEDIA.SMS && share_media != SHARE_MEDIA.EMAIL) {
      Toast.makeText(owner.activity, AppResources.StringIds.share_success, Toast.LENGTH_SHORT).show();
    }
  }

  @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    if (share_media != SHARE_MEDIA.SMS && share_media != SHARE_MEDIA.EMAIL) {
      Toast.makeText(owner.activity, AppResources.StringIds.share_fail, Toast.LENGTH_SHORT).show();
    }
    // The null check comes before toString; a null platform gets a generic log message instead.
    if (share_media != null) {
      Log.e("ShareUtil", "share to " + share_media.toString() + " failed");
    } else {
      Log.e("ShareUtil", "share failed");
    }
  }

  @Override public void onCancel(SHARE_MEDIA share_media) {
    if (share_media != SHARE_MEDIA.SMS && share_media != SHARE_MEDIA.EMAIL) {
      Toast.makeText(owner.activity, AppResources.StringIds.share_cancel, Toast.LENGTH_SHORT).show();
    }
  }
}
