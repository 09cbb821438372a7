/*
 * Formats the current local time as a 14-digit year-to-second stamp with no separators, using a
 * fresh formatter on each call.
 */
package com.bridarix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /** 当前时间 yyyyMMddHHmmss（可作文件名） */
    public static String curTime2Str() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
