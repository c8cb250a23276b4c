/*
 * Launches camera, gallery and crop activities for images and turns their results into files under
 * the app cache. Camera and crop targets are exposed as FileProvider content URIs. Every activity
 * that can handle the intent is granted read and write access to that URI before launch. Results
 * arrive in the caller's onActivityResult with REQUEST_CAMERA, REQUEST_GALLERY or REQUEST_CROP,
 * and the caller must keep the File or Uri returned here to locate the output. Gallery results are
 * copied into the photo directory by copyImageFromIntent.
 */
package com.quanovel.common.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.quanovel.common.R;
import com.quanovel.common.XggApplication;
import com.quanovel.library.util.FileUtils;
import com.quanovel.library.util.Md5Utils;
import com.quanovel.library.util.Utility;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class PhotoPicker {
  public static final String MIME_IMAGE = "image/*";
  public static final String ACTION_CROP = "com.android.camera.action.CROP";

  public static final int REQUEST_CAMERA = 1000;
  public static final int REQUEST_GALLERY = 1001;
  public static final int REQUEST_CROP = 1002;

  private PhotoPicker() {}

  /**
   * The name is the current time in milliseconds plus ".jpg", so two calls within the same
   * millisecond return the same path.
   */
  public static String newPhotoPath() {
    String dir = getPhotoDir();
    FileUtils.makeDirs(dir);
    return dir + File.separator + System.currentTimeMillis() + ".jpg";
  }

  /**
   * Creates the directory on every call, so callers can write into the returned path at once.
   */
  public static String getPhotoDir() {
    File dir = new File(XggApplication.getInstance().getCacheDir(), "photo_dir");
    FileUtils.makeDirs(dir.getAbsolutePath());
    return dir.getAbsolutePath();
  }

  public static String getScreenshotDir() {
    File dir = new File(XggApplication.getInstance().getCacheDir(), "screenshot");
    FileUtils.makeDirs(dir.getAbsolutePath());
    return dir.getAbsolutePath();
  }

  /**
   * Names files the same way as newPhotoPath, but under the screenshot directory.
   */
  public static String newScreenshotPath() {
    String dir = getScreenshotDir();
    FileUtils.makeDirs(dir);
    return dir + File.separator + System.currentTimeMillis() + ".jpg";
  }

  /*
   * 通过Uri获取本地存储路径
   */
  public static String getPathFromUri(Context context, Uri uri) {
    String[] proj = {MediaStore.Images.Media.DATA};
    // A null cursor also yields an empty string, so callers never see the query fail; they only
    // get "" back.
    Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);

    String path;
    if (cursor == null) {
      path = "";
    } else {
      // An empty cursor or a missing column gives an empty string.
      path = "";
      if (cursor.moveToFirst()) {
        int column_index = cursor.getColumnIndex(proj[0]);
        if (column_index >= 0) {
          path = cursor.getString(column_index);
        }
      }

      // Closed after reading on every path that obtained a cursor.
      cursor.close();
    }
    return path;
  }

  /**
   * Called only after copyImageFromIntent has successfully copied the image.
   */
  public interface OnFileReadyListener {
    void onFileReady(File file);
  }

  public static void copyImageFromIntent(@NonNull Context context,
      @NonNull Intent data,
      @Nullable OnFileReadyListener l) {
    Uri uri = data.getData();
    if (uri != null) {
      String photoDir = getPhotoDir();
      FileUtils.makeDirs(photoDir);
      // Named by the MD5 of the URI string, so picking the same URI again overwrites the same
      // cached file instead of adding another.
      File file = new File(photoDir, Md5Utils.md5Of(uri.toString()) + ".jpg");

      // Any exception from opening or copying is printed and swallowed. In that case the listener
      // is not called, and likewise when there is no data URI or no stream.
      try {
        InputStream is = context.getContentResolver().openInputStream(uri);
        if (is != null) {
          if (Utility.copyToFile(is, file)) {
            if (l != null) {
              l.onFileReady(file);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /*
   * 拍照
   */
  public static File takePhoto(Context context, Fragment fragment) {
    // Only the name is chosen here; the camera app writes into it through the content URI. The
    // returned File is how the caller finds the photo after REQUEST_CAMERA.
    final File mPhotoFile = new File(newPhotoPath());
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
    Uri uri = toContentUri(mPhotoFile);
    // Must come after the intent is built, because queryIntentActivities matches handlers against
    // this intent's action.
    grantUriPermissions(intent, uri);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    
    launchActivity(context, fragment, intent, REQUEST_CAMERA);
    return mPhotoFile;
  }

  /*
   * 从图库中选取照片
   */
  public static void pickImage(Context context, Fragment fragment) {
    // The chosen image comes back as the result Intent's data URI, which copyImageFromIntent
    // copies to a local file.
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType(MIME_IMAGE);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    launchActivity(context, fragment, intent, REQUEST_GALLERY);
  }

  /*
   * 进入裁剪界面
   */
  public static Uri cropImage(Context context,
      Fragment fragment,
      final File inFile,
      final String outFilePath) {
    Intent intent = new Intent(ACTION_CROP);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    
    Uri outUri = null;
    // With a null input file nothing is launched and null is returned.
    if (inFile != null) {
      FileUtils.preparePath(outFilePath);

      intent.setDataAndType(toContentUri(inFile), "image/*");
      intent.putExtra("crop", true);
      // 是否保留比例
      intent.putExtra("scale", true);
      intent.putExtra("return-data", false);// 是否返回bitmap
      // 裁剪后图片的输出路径
      outUri = toContentUri(new File(outFilePath));
      // Only the output URI is granted explicitly; the input URI, set as the intent's data, is
      // covered by the grant flags added above.
      grantUriPermissions(intent, outUri);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      
      // Requests a 1:1 crop scaled to 512 by 512 pixels.
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 512);
      intent.putExtra("outputY", 512);

      launchActivity(context, fragment, intent, REQUEST_CROP);
    }
    return outUri;
  }

  /**
   * The file must lie under a path the provider shares, otherwise getUriForFile throws
   * IllegalArgumentException.
   */
  private static Uri toContentUri(File file) {
    Context context = XggApplication.getInstance();
    return FileProvider.getUriForFile(context,
        context.getString(R.string.file_provider_authorities),
        file);
  }

  private static void grantUriPermissions(Intent intent, Uri uri) {
    Context context = XggApplication.getInstance();
    List<ResolveInfo> resInfoList = context.getPackageManager()
        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // Grants to each package whose activity matches the intent with MATCH_DEFAULT_ONLY, since the
    // eventual handler is not known in advance.
    for (ResolveInfo resolveInfo : resInfoList) {
      String packageName = resolveInfo.activityInfo.packageName;
      context.grantUriPermission(
          packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
  }

  private static void launchActivity(Context context,
      Fragment fragment,
      Intent intent,
      int requestCode) {
    // A fragment receives the result in its own onActivityResult; otherwise the activity found
    // from the context receives it.
    if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      Activity activity = Utility.findActivity(context);
      activity.startActivityForResult(intent, requestCode);
    }
  }
}
