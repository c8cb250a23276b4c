/*
 * Holds a content URI constant for external images and a check that external storage is currently
 * mounted.
 */
package com.quanovel.common.media;

import android.os.Environment;

public class MediaStoreHelper {
	private MediaStoreHelper() {}

	// 外部存储的图片的Uri (通常)
	public static final String EXTERNAL_IMAGES_URI = "content://media/external/images/media/";

	// 判断外部存储状态
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
