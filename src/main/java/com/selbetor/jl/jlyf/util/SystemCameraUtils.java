/*
 * Produces content Uris for image files so the system camera or gallery can read or write them.
 * getCameraUri exposes a file through the app's FileProvider. getImageContentUri first looks the
 * file's absolute path up in the MediaStore images table. If the path is not there, it falls back
 * to the FileProvider Uri on Android 10 and later, or inserts a new row by path on earlier
 * versions.
 */
package com.selbetor.jl.jlyf.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统相机/相册用的Uri
 */
public class SystemCameraUtils {

    /** 相机拍照输出文件的Uri，经应用的FileProvider授权给相机 */
    public static Uri getCameraUri(Context ct, File file) {
        // The authority is the package name plus ".fileprovider", so it must match a provider
        // declared by the app. getUriForFile throws IllegalArgumentException for an unknown
        // authority or a file outside the provider's configured paths.
        return FileProvider.getUriForFile(ct, ct.getPackageName() + ".fileprovider", file);
    }

    /** 图片文件在媒体库中的content Uri，不在库中时加入（Android 10 起不能按路径加入，改用FileProvider的Uri） */
    public static Uri getImageContentUri(Context ct, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Matches the DATA column exactly against the absolute path and reads only the _ID column.
        Cursor cursor = ct.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // Appends the row id to the images table Uri; for example, id 42 becomes the table
                // Uri followed by /42.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            // Runs on the early return as well, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        // A file that is neither in the media library nor on disk gives null, so callers must
        // handle a null Uri.
        if (!imageFile.exists()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getCameraUri(ct, imageFile);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        // insert adds a row keyed only by the path and returns the new row's Uri.
        return ct.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
