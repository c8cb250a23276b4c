// Stand-in for the share SDK's share request (Umeng share; no registry serves it). open() shows a
// board of the display list; share() hands the text, title, link and image on to the device's own
// share sheet (ACTION_SEND) and reports the outcome to the callback: onResult once handed on,
// onError if nothing can take it or no platform is set, onCancel if the board is dismissed.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /** Shows the share board; the platform picked there is shared to at once. */
    public void open() {
        final SHARE_MEDIA[] platforms = displayList;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(platforms[which]).share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(platform);
                        }
                    }
                })
                .show();
    }

    public void share() {
        if (platform == null) {
            if (callback != null) {
                callback.onError(null, new IllegalStateException("no platform to share to"));
            }
            return;
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, targetUrl}) {
            if (part != null && part.length() > 0) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.length() > 0 ? body.toString() : title);
        if (media != null && media.bitmap != null) {
            String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), media.bitmap, title, null);
            if (saved != null) {
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
            }
        }
        try {
            // Every platform goes through the system chooser titled with the platform's name
            // rather than through that platform's own SDK, and any image is first saved into the
            // device's media store so that it has a content URI to send.
            activity.startActivity(Intent.createChooser(send, platform.toString()));
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        // onResult comes as soon as the chooser starts, whether or not anything is shared, while
        // the SDK reports after the platform answers, through UMShareAPI.onActivityResult.
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
