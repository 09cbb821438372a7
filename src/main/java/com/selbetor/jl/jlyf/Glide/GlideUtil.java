/*
 * Each method starts one Glide load bound to the given context; a later load into the same view
 * replaces the earlier one.
 */
package com.selbetor.jl.jlyf.Glide;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.util.Constant;

import java.io.File;

/**
 * 图片加载
 */
public class GlideUtil {

    public static void loadImageView(Context ct, String url, ImageView iv) {
        Glide.with(ct).load(url).into(iv);
    }

    public static void loadImageView(Context ct, int resId, ImageView iv) {
        Glide.with(ct).load(resId).into(iv);
    }

    /** 医生头像：无头像时用默认图，离线时置灰 */
    public static void loadImageView(Context ct, String url, ImageView iv, boolean isDrawable, boolean isGray) {
        // When isDrawable is true, the url is not used at all.
        if (isDrawable) {
            Glide.with(ct).load(R.drawable.default_doc_image).into(iv);
        } else {
            // The default picture shows while loading and also when the load fails.
            Glide.with(ct).load(url).placeholder(R.drawable.default_doc_image).error(R.drawable.default_doc_image).into(iv);
        }
        if (isGray) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every pixel gray, and the filter is set on the view, so it also
            // covers whatever image Glide puts there later.
            matrix.setSaturation(0);
            iv.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Clearing matters when a view is reused, because a gray filter from an earlier call
            // would otherwise stay.
            iv.clearColorFilter();
        }
    }

    public static void loadImageViewLoding(Context ct, String url, ImageView iv, int loadingRes, int errorRes) {
        Glide.with(ct).load(url).placeholder(loadingRes).error(errorRes).into(iv);
    }

    /** 服务器上的医生头像文件名 */
    public static void loadYsImageView(Context ct, String name, ImageView iv) {
        // The URL is HOST followed by files/ and the name; for example, a.jpg gives HOST +
        // "files/a.jpg".
        loadImageViewLoding(ct, Constant.HOST + "files/" + name, iv, R.drawable.default_doc_image, R.drawable.default_doc_image);
    }

    /** 本地存储卡上的图片 */
    public static void loadSDImageView(Context ct, String path, ImageView iv) {
        Glide.with(ct).load(new File(path)).into(iv);
    }
}
