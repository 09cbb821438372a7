/*
 * Turns emoticon tokens in text into inline images, and finds the token that ends at a given
 * cursor position. replace(Context, String) wraps the text and hands it to the recursive private
 * replace. That method maps each token to a drawable named face_ plus its number through
 * reflection on R.drawable, sizes it to faceSize, and covers the token with an ImageSpan.
 */
package com.selbetor.jl.jlyf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.bridarix.util.PubUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.WYApp;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情通用类
 * 
 */
public class FaceUtil {
	/**
	 * Computed once, when the class loads, from 18 sp, so the app instance must already exist by
	 * then.
	 */
	public static final int faceSize = PubUtil.sp2px(WYApp.getInstance(), 18);
	public static SpannableString replace(Context ct, String str) {
		str = str == null ? "" : str;
		SpannableString spannableString = new SpannableString(str);
		// Matches [em_ followed by one or two digits and ], or [em_100] through [em_104], in any
		// letter case. Any exception from the lookup is swallowed, and the spans already set are
		// kept.
		Pattern sinaPatten = Pattern.compile("\\[em_[0-9]{1,2}\\]|\\[em_10[0-4]\\]",
				Pattern.CASE_INSENSITIVE); // 表情符号的正则表达式
		try {
			replace(ct, spannableString, sinaPatten, 0);
		} catch (Exception e) {
		}
		return spannableString;
	}

	private static void replace(Context ct, SpannableString spannableString,
			Pattern patten, int start) throws Exception {
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			// Each recursive call rescans from the start of the text, so matches that lie before
			// the previous token's end are skipped here.
			if (matcher.start() < start) {
				continue;
			}
			// The digits sit between the four-character prefix and ], so [em_7] looks up face_7. A
			// missing field throws out to the public method and ends the replacement.
			Field field = R.drawable.class.getDeclaredField("face_"
					+ key.substring(4, key.indexOf("]")));
			int resId = Integer.parseInt(field.get(null).toString());
			if (resId != 0) {

				Bitmap bitmap = BitmapFactory.decodeResource(
						ct.getResources(), resId);
				Drawable drawable = null;
				try {
					drawable=new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, faceSize,faceSize);// 设置表情图片的显示大小
				}catch (Exception e){
					e.printStackTrace();
				}

				ImageSpan imageSpan = new ImageSpan(drawable);
				// For hi[em_7]x the match starts at 2 and is six characters long, so end is 8.
				// Since 8 is below the length of 9, one more pass runs from 8, finds nothing, and
				// returns.
				int end = matcher.start() + key.length();
				spannableString.setSpan(imageSpan, matcher.start(), end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (end < spannableString.length()) {// 如果整个字符串还未验证完，则继续。。
					replace(ct, spannableString, patten, end);
				}
				break;
			}
		}
	}
	public static String findFace(String str,int currentPos){
		String label="";
		// Eight is the length of the longest token, [em_104], so this window can hold any token
		// that ends at currentPos.
		int cc=8;
		int start=0;
		if(currentPos>cc){
			start=currentPos-cc;
		}
		// currentPos must lie within the string. For currentPos 12 the window covers characters 4
		// to 11; for any position up to 8 it starts at 0.
		str=str.substring(start,currentPos);
		Pattern sinaPatten = Pattern.compile("\\[em_[0-9]{1,2}\\]|\\[em_10[0-4]\\]",
				Pattern.CASE_INSENSITIVE); // 表情符号的正则表达式
		Matcher matcher = sinaPatten.matcher(str);
		while (matcher.find()) {
			String key = matcher.group();
			// Only a token ending exactly at currentPos is returned; otherwise the method returns
			// the empty label.
			if(str.endsWith(key)){
				return key;
			}
		}

		return label;
	}
}
