/*
 * Builds SpannableStrings with a resource color, and sometimes a size, applied to a leading run of
 * characters. Every span is inclusive-inclusive, so text inserted at either edge of the run picks
 * up the same style.
 */
package com.selbetor.jl.jlyf.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.selbetor.jl.jlyf.R;

public class SpannableStringUtils {
    /**
     * The string needs at least seven characters, or setSpan throws. Those first seven characters
     * get new_text_black3 at 14 sp, converted to pixels through DensityUtil.
     */
    public static SpannableString getHomeStyle1(Context mContext, String string) {
        SpannableString spanString = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.new_text_black3));
        spanString.setSpan(colorSpan, 0, 7,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                DensityUtil.sp2px(mContext, 14));
        spanString.setSpan(sizeSpan, 0, 7,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

    /**
     * end must lie between 0 and the string length; characters 0 through end-1 are colored red8.
     */
    public static SpannableString getReminderStyle1(Context mContext,int end, String string) {
        SpannableString spanString = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.red8));
        spanString.setSpan(colorSpan, 0, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

    public static SpannableString getDoctorStyle1(Context mContext, String string) {
        SpannableString spanString = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.new_text_black3));
        spanString.setSpan(colorSpan, 0, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // This size is passed as raw pixels, unlike the sp-converted size in getHomeStyle1, so its
        // on-screen size varies with screen density. The string needs at least four characters.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36);
        spanString.setSpan(sizeSpan, 0,4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }
}
