/*
 * Converts millisecond timestamps to formatted text and computes day, week and month boundaries in
 * the device's default time zone. It also builds label lists for chart axes. Boundaries come from
 * the private zero helper, which clears a Calendar to midnight, and are often shifted through
 * getTimesFromDay. Every format and parse builds a new SimpleDateFormat.
 */
package com.bridarix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具，时间戳均为毫秒
 */
public class TimeUtils {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Sunday comes first, matching Calendar.DAY_OF_WEEK value 1 for Sunday.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Changes and returns the same Calendar it was given.
     */
    private static Calendar zero(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** yyyy-MM-dd HH:mm */
    public static String transForDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** MM/dd */
    public static String transForDate1(long time) {
        return format(time, "MM/dd");
    }

    /** yyyy-MM-dd */
    public static String transForDate2(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** HH:mm */
    public static String transForDate3(long time) {
        return format(time, "HH:mm");
    }

    /** 星期，如“周一” */
    public static String getWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes WEEKS.
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 一天的毫秒数 */
    public static long getsTheTimeStampLengthOfTheDay() {
        return DAY;
    }

    /** 该时间所在日的 0 点 */
    public static long getZeroFromHour(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return zero(c).getTimeInMillis();
    }

    /** 今天 0 点 */
    public static long getTimesStartFromToday() {
        return getTimesFromDay(0);
    }

    /** 今天最后一毫秒（23:59:59.999） */
    public static long getTimesFromToday() {
        // Tomorrow's midnight minus 1 ms.
        return getTimesFromDay(1) - 1;
    }

    /** 距今天 day 天的那天 0 点（day 为负表示之前） */
    public static long getTimesFromDay(int day) {
        Calendar c = zero(Calendar.getInstance());
        // Calendar rolls across month and year ends, so -1 on the 1st gives the last day of the
        // previous month.
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }

    /** 本周一 0 点 */
    public static long getTimesWeekmorning() {
        Calendar c = zero(Calendar.getInstance());
        int dow = c.get(Calendar.DAY_OF_WEEK);
        // Weeks start on Monday: Sunday goes back 6 days, and any other day goes back by MONDAY −
        // dow, so Wednesday (4) goes back 2.
        c.add(Calendar.DAY_OF_MONTH, dow == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dow);
        return c.getTimeInMillis();
    }

    /** 本周日最后一毫秒 */
    public static long getTimesWeeknight() {
        return getTimesWeekmorning() + 7 * DAY - 1;
    }

    /** 本月 1 日 0 点 */
    public static long getTimesMonthmorning() {
        Calendar c = zero(Calendar.getInstance());
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** 本月最后一毫秒 */
    public static long getTimesMonthnight() {
        Calendar c = zero(Calendar.getInstance());
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The 1st of next month minus 1 ms is the last instant of this month.
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** 本月天数 */
    public static int getThisMonthDayCount() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 从 day 天前到今天每天的星期，与 getWeek 一致 */
    public static List<String> getDateWeekArray(int day) {
        List<String> list = new ArrayList<>();
        // day is expected to be ≤ 0: −6 gives 7 entries ending today, and a positive day gives an
        // empty list.
        for (int i = day; i <= 0; i++) {
            list.add(getWeek(getTimesFromDay(i)));
        }
        return list;
    }

    /**
     * 曲线 X 轴日期（MM/dd），从 firstDate 所在日（不足 7 天时从 6 天前）到今天，每天一个
     */
    public static List<String> getArrayXAixs(long firstDate) {
        long start = getZeroFromHour(firstDate);
        // If less than 7 days separate firstDate's midnight from today's end, the axis starts 6
        // days ago. So a firstDate 3 days ago gives 7 labels, and one 10 days ago gives 11.
        if (getTimesFromToday() - start < DAY * 7) {
            start = getTimesFromDay(-6);
        }
        List<String> list = new ArrayList<>();
        for (long t = start; t <= getTimesFromToday(); t += DAY) {
            list.add(transForDate1(t));
        }
        return list;
    }

    /** 最近 days 天（含今天）的日期 MM/dd */
    public static List<String> getArrayXAixs1(int days) {
        List<String> list = new ArrayList<>();
        // days 7 runs i from −6 to 0 for 7 labels; days ≤ 0 gives none.
        for (int i = 1 - days; i <= 0; i++) {
            list.add(transForDate1(getTimesFromDay(i)));
        }
        return list;
    }

    /** 按 pattern 解析，失败返回 null */
    public static Date getDate(String time, String pattern) {
        try {
            // parse reads from the start of the text and may succeed even when characters are left
            // over at the end.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 按 pattern 解析为时间戳，失败返回 0 */
    public static long getDateLong(String time, String pattern) {
        Date date = getDate(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    /** yyyy-MM-dd 是否为今天 */
    public static boolean isToday(String day) {
        // An unparsable string yields 0 (in 1970), whose day start never matches today's.
        return getZeroFromHour(getDateLong(day, "yyyy-MM-dd")) == getTimesStartFromToday();
    }

    /** time 是否在 day 天前的 0 点之后（day=0 即今天） */
    public static boolean isLatestWeek(String time, String pattern, int day) {
        Date date = getDate(time, pattern);
        // The comparison is inclusive, so exactly midnight counts; an unparsable time gives false.
        return date != null && date.getTime() >= getTimesFromDay(day);
    }
}
