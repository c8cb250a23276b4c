/*
 * Wraps a single Umeng ShareAction that has a fixed platform list and a ShareListener callback.
 * Content setters, the share board and direct sharing all act on that one action, and the
 * screen-capture methods supply images from the Activity window.
 */
package com.quanovel.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import com.quanovel.common.AppResources;
import com.quanovel.common.media.PhotoPicker;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper implements ShareBoardlistener {
  private UMImage shareMedia;
  Activity activity;
  private ShareAction shareAction;
  private UMShareListener shareListener;

  /**
   * The order of this array is the order passed to setDisplayList.
   */
  public static final SHARE_MEDIA[] SHARE_PLATFORMS = new SHARE_MEDIA[]{
      SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.ALIPAY
  };

  public ShareHelper(Activity activity) {
    this.activity = activity;
    this.shareListener = new ShareListener(this);
    // This one ShareAction is shared by every method below, and the setters return it so callers
    // can chain further calls.
    this.shareAction = new ShareAction(activity)
        .setDisplayList(SHARE_PLATFORMS)
        .setCallback(shareListener);
  }

  public Bitmap captureScreen() {
    View cv = activity.getWindow().getDecorView();
    // The decor view's drawing-cache setting is saved so it can be restored after the capture.
    boolean isDrawingCacheEnabled = cv.isDrawingCacheEnabled();
    cv.setDrawingCacheEnabled(true);
    cv.buildDrawingCache();
    Bitmap bitmap = cv.getDrawingCache();
    Rect rect = new Rect();
    cv.getWindowVisibleDisplayFrame(rect);
    // The top of the visible frame is taken as the status bar height. For example, a top of 72 on
    // a 1080 by 1920 display gives a 1080 by 1848 bitmap that starts at y 72.
    int statusBarHeight = rect.top;
    int width = activity.getWindowManager().getDefaultDisplay().getWidth();
    int height = activity.getWindowManager().getDefaultDisplay().getHeight();
    // The crop size comes from the display size rather than from the decor view's cached bitmap.
    Bitmap b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
    cv.setDrawingCacheEnabled(isDrawingCacheEnabled);
    return b;
  }

  public String saveScreenshot() {
    Bitmap bitmap = captureScreen();
    String uri = null;
    File picturePathFile = new File(PhotoPicker.newScreenshotPath());
    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(picturePathFile);
      if (fileOutputStream != null) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        uri = "file://" + picturePathFile.toString();
      }
    } catch (FileNotFoundException fex) {
      fex.printStackTrace();
    } finally {
      // The stream is closed in finally, so it is closed whether or not the write succeeded.
      try {
        if (fileOutputStream != null) {
          fileOutputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return uri;
  }

  public ShareAction setText(String text) {
    return shareAction.withText(text);
  }

  public ShareAction setTitle(String text) {
    return shareAction.withTitle(text);
  }

  public ShareAction setTargetUrl(String text) {
    return shareAction.withTargetUrl(text);
  }

  public ShareAction setMedia(UMImage media) {
    return shareAction.withMedia(media);
  }

  /**
   * Opens the board with whatever text, title, URL and media were set last.
   */
  public void openShareBoard() {
    shareAction.open();
  }

  /* Open share window to share a web link. */
  public void shareLink(String title, String content, String targetUrl) {
    // Each call decodes the share_icon resource into a new bitmap to use as the link's image.
    UMImage umImage = new UMImage(activity,
        BitmapFactory.decodeResource(activity.getResources(), AppResources.DrawableRes.share_icon));
    shareAction.withText(content)
        .withTitle(title)
        .withTargetUrl(targetUrl)
        .withMedia(umImage)
        .open();
  }

  public void share(SHARE_MEDIA p, String title, String content, String targetUrl) {
    UMImage umImage = new UMImage(activity,
        BitmapFactory.decodeResource(activity.getResources(), AppResources.DrawableRes.share_icon));
    // Sends directly to platform p without opening the board.
    shareAction.setPlatform(p)
        .withText(content)
        .withTitle(title)
        .withTargetUrl(targetUrl)
        .withMedia(umImage)
        .share();
  }


  /* Open share window to share a screenshot. */
  public void shareScreenshot(String content) {
    // The image is a live capture of the current window, the content is used as both text and
    // title, and the target URL is set to null.
    UMImage umImage = new UMImage(activity, captureScreen());
    shareAction.withText(content)
        .withTitle(content)
        .withTargetUrl(null)
        .withMedia(umImage)
        .open();
  }

  /**
   * Call this from the host Activity's onActivityResult so the results reach UMShareAPI.
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
  }
}
