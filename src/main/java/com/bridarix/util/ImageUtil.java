/*
 * Image helpers: loading a URL or path into an ImageView with Glide and a type-dependent fallback
 * image, decoding a file in full or downsampled to fit a box, and writing a Bitmap out as JPEG.
 */
package com.bridarix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bridarix.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片加载、解码与保存
 */
public class ImageUtil {

    /**
     * 用 Glide 加载网络地址或本地路径
     *
     * @param type 2：医生头像（默认图 default_doc_image），其他：默认图 ic_pic
     */
    public static void setImage(String url, ImageView iv, int type) {
        // The same drawable serves as placeholder while loading and as error image on failure.
        int def = type == 2 ? R.drawable.default_doc_image : R.drawable.ic_pic;
        Glide.with(iv.getContext()).load(url).placeholder(def).error(def).into(iv);
    }

    public static Bitmap getImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** 按采样率解码，使图片不大于 ww x hh（横竖自动对应） */
    public static Bitmap getImage(String path, float ww, float hh) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth, h = opts.outHeight;
        // The long image side is compared with the long box side and the short side with the
        // short, so orientation does not matter.
        float maxSide = Math.max(ww, hh), minSide = Math.min(ww, hh);
        int be = (int) Math.ceil(Math.max(Math.max(w, h) / maxSide, Math.min(w, h) / minSide));
        opts.inJustDecodeBounds = false;
        // Rounds be up to a power of two by taking 2·be−1 and keeping its highest bit. Example:
        // 4000x3000 into 800x600 gives be 5, then 9, then sample size 8, about 500x375. A be of 1
        // stays 1.
        opts.inSampleSize = Integer.highestOneBit(Math.max(be, 1) * 2 - 1);
        return BitmapFactory.decodeFile(path, opts);
    }

    /** 以 JPEG 保存到 path（自动创建目录） */
    public static void saveImage(Context ct, String path, Bitmap bmp) {
        // A null bitmap returns without creating a file.
        if (bmp == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Uses quality 90 of 100; the stream closes through try-with-resources, and errors are
            // only logged.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ILog.e("ImageUtil", "saveImage " + e);
        }
    }
}
