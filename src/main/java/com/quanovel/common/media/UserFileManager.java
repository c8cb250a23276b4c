/*
 * Returns a file with the given name inside a users/<uid> folder in the app's private storage,
 * after FileUtils.prepareFile has prepared it.
 */
package com.quanovel.common.media;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quanovel.common.XggApplication;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.util.FileUtils;

import java.io.File;

public class UserFileManager {
  private UserFileManager() {}

  public static File getUserFile(@NonNull String name) {
    File users = XggApplication.getInstance().getDir("users", Context.MODE_PRIVATE);
    File user = new File(users, UserStore.getUid());
    File file = new File(user, name);
    FileUtils.prepareFile(file);
    return file;
  }
}
