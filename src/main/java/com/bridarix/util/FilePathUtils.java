/*
 * Resolves an app-specific root directory, preferring the external files dir and falling back to
 * internal storage, and builds paths under it that are created on demand. isPicture separately
 * checks a file by its extension.
 */
package com.bridarix.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用文件目录（外部私有目录，不可用时用内部目录）
 */
public class FilePathUtils {
    private final File root;

    private FilePathUtils(Context ct) {
        File dir = ct.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not mounted, which is when the
        // internal dir is used.
        root = dir != null ? dir : ct.getFilesDir();
    }

    /**
     * Builds a new instance on each call, so the root is resolved again every time.
     */
    public static FilePathUtils getIntance(Context ct) {
        return new FilePathUtils(ct);
    }

    /** 默认目录（不以 / 结尾），不存在时创建 */
    public String getDefaultFilePath() {
        // The mkdirs result is ignored; the path is returned whether or not the directory could be
        // created.
        root.mkdirs();
        return root.getAbsolutePath();
    }

    /** 默认目录下的子目录，不存在时创建 */
    public String getFileDirPath(String dir) {
        File f = new File(root, dir);
        f.mkdirs();
        return f.getAbsolutePath();
    }

    public static boolean isPicture(File file) {
        // The root locale keeps lower-casing independent of device language, so ".JPG" matches
        // too.
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp"));
    }
}
