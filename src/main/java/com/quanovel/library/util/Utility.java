/*
 * Collects static helpers for the library and app: unwrapping a context to its Activity, calling
 * methods and reading type arguments through reflection, stream and file IO in UTF-8, turning a
 * drawable into a bitmap, clearing the image cache and showing a developer dialog. The stream
 * helpers close the stream they are handed, whether they succeed or not, so callers must not reuse
 * it. The file helpers open a stream and pass it straight to them. Failures are printed and
 * reported as false or null rather than thrown.
 */
package com.quanovel.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.test.HostConfigStore;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Small helpers shared by the library and the app.
 */
public final class Utility {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Utility() {
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity findActivity(Context context) {
        // Each wrapper is peeled off through getBaseContext; the loop ends at the first context
        // that is not a ContextWrapper, and then null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Calls the named method, declared or inherited, whatever its visibility; its return value goes
     * to outResult[0]. False when the method is missing or fails.
     */
    public static boolean invokeMethod(Object target, String name, Class<?>[] types, Object[] args, Object[] outResult) {
        // getDeclaredMethod sees only methods declared by that exact class, so the search walks up
        // the superclasses until one declares a match. outResult needs at least one slot; it is
        // left untouched when false is returned and gets null for a void method.
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, types);
                method.setAccessible(true);
                outResult[0] = method.invoke(target, args);
                return true;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any other failure ends the search, including an exception thrown by the method
                // itself, which arrives wrapped in InvocationTargetException.
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean invokeMethodNoArgs(Object target, String name, Object[] outResult) {
        return invokeMethod(target, name, new Class[0], new Object[0], outResult);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static <T> T unwrap(WeakReference<T> reference) {
        return reference == null ? null : reference.get();
    }

    /**
     * The first type argument the class (or its nearest parameterised superclass) gives its
     * superclass, e.g. String for {@code class A extends HttpCallback<String>}; Object when none
     * is given.
     */
    public static Type getTypeArgument(Class<?> clazz) {
        // Example: for B extends A and A extends HttpCallback<String>, B's superclass A is a plain
        // Class, so the loop moves on to A and returns String. The result can also be a type
        // variable, as for class C<T> extends Base<T>.
        for (; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    public static boolean isMainThread() {
        // myLooper is null on a thread without a looper, which compares unequal and gives false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The drawable's own bitmap is returned, not a copy, when its size already matches.
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                return bitmap;
            }
        }
        // Sizes below 1 are raised to 1 because createBitmap rejects zero or negative sizes. The
        // drawable's bounds stay set to the new bitmap's size afterwards.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Deletes the image files cached in the ImageLoader's cache folders.
     */
    public static void clearCache() {
        for (String path : ImageLoader.instance.getCachePaths()) {
            // listFiles is null for a missing folder; subfolders and their contents are left in
            // place.
            File[] files = new File(path).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static boolean writeString(String text, OutputStream out) {
        try {
            out.write(text.getBytes(UTF8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed even on success, so the caller cannot write more to it.
            closeQuietly(out);
        }
    }

    public static String readString(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The bytes are gathered first and decoded once, so a multi-byte character split
            // across two 4096-byte reads is still decoded whole.
            return new String(out.toByteArray(), UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeStringToFile(String text, File file) {
        try {
            // Opening fails with FileNotFoundException, an IOException, when the file cannot be
            // created, for example when its folder is missing.
            return writeString(text, new FileOutputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file's text, or null when it cannot be read (e.g. it does not exist).
     */
    public static String readStringFromFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return readString(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean copyToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed, including the input stream the caller opened.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // Children are deleted first because File.delete fails on a folder that is not empty;
        // listFiles is null for a plain file, which ends the recursion.
        file.delete();
    }

    /**
     * Copies a file or folder to the same path under the external storage root.
     */
    public static boolean copyToExternalStorage(File source) {
        // The whole source path is appended below the storage root, so /data/x/files becomes
        // <root>/data/x/files.
        return copy(source, new File(Environment.getExternalStorageDirectory(), source.getPath()));
    }

    private static boolean copy(File source, File target) {
        if (source.isDirectory()) {
            boolean success = target.isDirectory() || target.mkdirs();
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps copying the remaining children after one fails, and the result is
                    // false if any copy or the folder creation failed.
                    success &= copy(child, new File(target, child.getName()));
                }
            }
            return success;
        }
        try {
            return copyToFile(new FileInputStream(source), target);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The value of a query parameter of the URL, or null.
     */
    public static String getParam(String url, String key) {
        // Uri decodes the value; an absent key also gives null.
        return url == null ? null : Uri.parse(url).getQueryParameter(key);
    }

    /**
     * Developer options: switch the host redirect of {@link HostConfigStore} and export the app's
     * data folder.
     */
    public static void openDevOptions(final Activity activity) {
        final boolean enabled = HostConfigStore.isConfigEnabled();
        // The first item's label depends on whether the config is enabled when the dialog opens.
        String[] items = {enabled ? "关闭测试服务器配置" : "开启测试服务器配置", "导出应用数据"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Toggles from the value read when the dialog was built.
                            HostConfigStore.setConfigEnabled(!enabled);
                        } else {
                            // The export runs on the shared thread pool and is given both the
                            // application context and the activity.
                            new DataExportTask(activity.getApplicationContext(), activity)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                })
                .show();
    }
}
