package com.quanovel.library.util;

import java.io.File;
import java.io.IOException;

/**
 * Creates folders and files on demand.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the folder and its parents if missing; true when it exists afterwards.
     */
    public static boolean ensureDirectory(File dir) {
        // isDirectory is tested first because mkdirs returns false for a folder that already
        // exists.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeDirs(String path) {
        return ensureDirectory(new File(path));
    }

    /**
     * Creates the parent folders of the path.
     */
    public static boolean preparePath(String path) {
        File parent = new File(path).getParentFile();
        // A bare file name has no parent folder; that counts as success.
        return parent == null || ensureDirectory(parent);
    }

    /**
     * Creates the parent folders and the (empty) file itself if missing.
     */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result is ignored here. A missing folder makes createNewFile throw, and the
            // method then returns false.
            ensureDirectory(parent);
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
