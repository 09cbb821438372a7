/*
 * Filters blood-sugar readings (XtList) by time window and slot code, turns them into chart
 * points, counts and averages them, groups them by day, and picks tip text and the current slot.
 * Slot codes 0 to 7 are the common key: transForJcsjd labels 0, 2 and 4 as before breakfast, lunch
 * and dinner, 1, 3 and 5 as after those meals, 6 as bedtime and 7 as early morning. A status of 1
 * counts as low, 2 as high, and any other value as normal. Most methods are pure functions of
 * their arguments. The exceptions are saveTheClock, which changes counters stored through WYSp;
 * getCurrentJcsjd, which reads the clock and may write to a TextView; and the chart and filter
 * helpers that sort the caller's list in place. Targets are XueTang entries looked up by type: the
 * tip and slot logic read types 0, 1 and 4, and the slot logic also reads types 2 and 3.
 */
package com.selbetor.jl.jlyf.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.bridarix.common.PubConstant;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XtListVo;
import com.selbetor.jl.jlyf.model.XueTang;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds only static methods and no fields, so calls share no state except the WYSp counters that
 * saveTheClock updates.
 */
public class XueTangDataUtils {
    /**
     * 获取这周的血糖数据
     *
     * @param datas
     * @return
     */
    public static List<XtList> getThisWeekData(List<XtList> datas) {
        List<XtList> thisWeekDatas = new ArrayList<>();
        // Both bounds come from TimeUtils, and the filter below includes readings that fall
        // exactly on either bound.
        long startDate = TimeUtils.getTimesWeekmorning();
        long endDate = TimeUtils.getTimesWeeknight();

        // Keeps input order and leaves the caller's list unchanged. An empty input gives an empty
        // result.
        for (XtList data : datas) {
            if (data.getDate() >= startDate && data.getDate() <= endDate) {
                thisWeekDatas.add(data);
            }
        }
        return thisWeekDatas;
    }

    /**
     * 从某天开始到今天的数据
     *
     * @param datas
     * @return
     */
    public static List<XtList> getDataFromDay(List<XtList> datas, int day) {
        List<XtList> thisWeekDatas = new ArrayList<>();
        // A negative day reaches into the past. getStatisticsData passes -6, -29 and -89 for its
        // week, month and three-month windows, each ending at the getTimesFromToday bound.
        long startDate = TimeUtils.getTimesFromDay(day);
        long endDate = TimeUtils.getTimesFromToday();

        // Uses the same inclusive test as getThisWeekData, so a reading that lies exactly on the
        // start or end time is kept.
        for (XtList data : datas) {
            if (data.getDate() >= startDate && data.getDate() <= endDate) {
                thisWeekDatas.add(data);
            }
        }
        return thisWeekDatas;
    }

    /**
     * 某个时间段的值转换为entry
     *
     * @param mDatas
     * @return
     */
    public static List<Entry> getEntryByType(List<XtList> mDatas) {
        List<Entry> entries = new ArrayList<>();
        // Held as a float so that the division below yields fractional days rather than truncating
        // to whole days.
        float oneDay = TimeUtils.getsTheTimeStampLengthOfTheDay();
        // The first element sets the x origin, so the order of the caller's list decides the axis
        // start. An empty list makes get(0) throw IndexOutOfBoundsException.
        long startDay = TimeUtils.getZeroFromHour(mDatas.get(0).getDate());

        long today = TimeUtils.getTimesFromToday();
        // When the first reading is less than seven day-lengths before today, the origin becomes
        // getTimesFromDay(-6). That is the same start getDataFromDay uses for the last-week
        // window, so a short history is still plotted on a week-wide axis.
        if (today - startDay < TimeUtils.getsTheTimeStampLengthOfTheDay() * 7) {
            //不足7天时从6天前开始
            startDay = TimeUtils.getTimesFromDay(-6);
        }

        for (XtList mData : mDatas) {
            // x counts days since the origin, including fractions. For example, a reading 36 hours
            // after startDay gives x = 1.5. A reading before the origin gives a negative x.
            float x = (mData.getDate() - startDay) / oneDay;
            // The third Entry argument carries the formatted date as the point's data object, for
            // example for a marker to show.
            entries.add(new Entry(x, mData.getData(), TimeUtils.transForDate1(mData.getDate())));
        }
        return entries;
    }

    /**
     * 需要的几个时间点的数据
     *
     * @param mDatas
     * @return
     */
    public static List<XtList> getXtListByType(List<XtList> mDatas, int jcsjd) {
        List<XtList> datas = new ArrayList<>();

        // Sorts the caller's list in place, in the order set by XtList's compareTo. The caller
        // therefore sees its list reordered after this call.
        Collections.sort(mDatas);
        // Filtering runs after the sort, so the returned readings keep that sorted order.
        for (XtList mData : mDatas) {
            if (mData.getJcsjd() == jcsjd) {
                datas.add(mData);
            }
        }

        return datas;
    }

    /**
     * 某个时间段的值转换为entry
     *
     * @param mDatas
     * @return
     */
    public static List<Entry> getWeekEntryByType(List<XtList> mDatas, List<String> weekArray, int jcsjd) {
        List<Entry> entries = new ArrayList<>();
        // As in getXtListByType, this reorders the caller's list in place before filtering.
        Collections.sort(mDatas);
        for (XtList mData : mDatas) {
            if (mData.getJcsjd() == jcsjd) {
                // The weekday name from TimeUtils must equal an element of weekArray. If it does
                // not, indexOf returns -1 and the point lands at x = -1. Readings on the same
                // weekday share one x position.
                String week = TimeUtils.getWeek(mData.getDate());
                entries.add(new Entry(weekArray.indexOf(week), mData.getData()));
            }
        }
        return entries;
    }

    /**
     * 某个时间段的值转换为entry
     *
     * @param mDatas
     * @return
     */
    public static List<Entry> getMonthEntryByType(List<XtList> mDatas, int jcsjd) {
        List<Entry> entries = new ArrayList<>();
        long startDate = TimeUtils.getTimesMonthmorning();
        long endDate = TimeUtils.getTimesMonthnight();
        // Every reading kept below lies between startDate and endDate, so its offset divided by
        // this span falls between 0 and 1.
        long scope = endDate - startDate; //一个月的时间长度

        //相当于某段时间内的最大天数
        int theRealLength = TimeUtils.getThisMonthDayCount();

        Collections.sort(mDatas);
        for (XtList mData : mDatas) {
            // A reading must match both the slot code and the month bounds; readings outside the
            // month are dropped.
            if (mData.getJcsjd() == jcsjd && mData.getDate() >= startDate && mData.getDate() <= endDate) {
                // The float cast comes before the division. Plain long division would give 0 for
                // every reading before endDate. For example, a reading halfway through the span
                // gives x = 0.5.
                float x = (float) (mData.getDate() - startDate) / scope;
                // The fraction is scaled by the month's day count, so 0.5 in a 30-day month
                // becomes x = 15.
                entries.add(new Entry(x * theRealLength, mData.getData()));
            }
        }
        return entries;
    }

    /**
     * 根据检测时间点的dataY
     * 空腹值的总个数
     */
    public static int getNumberOnEmptyStomach(List<XtList> mDatas) {
        int count = 0;
        for (XtList mData : mDatas) {
            // These five codes are the same set that isEmptyStomach tests.
            if (mData.getJcsjd() == 0 || mData.getJcsjd() == 2 || mData.getJcsjd() == 4
                    || mData.getJcsjd() == 6 || mData.getJcsjd() == 7) {
                count++;
            }
        }
        return count;
    }

    /**
     * 空腹值异常的个数
     */
    public static int getUnqualifiedNumberOnEmptyStomach(List<XtList> mDatas) {
        int count = 0;
        for (XtList mData : mDatas) {
            if (mData.getJcsjd() == 0 || mData.getJcsjd() == 2 || mData.getJcsjd() == 4
                    || mData.getJcsjd() == 6 || mData.getJcsjd() == 7) {
                // Any nonzero status counts as abnormal here, so low (1) and high (2) are both
                // counted.
                if (mData.getStatus() != 0) {
                    //不合格
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 餐后的个数
     */
    public static int getNumberOnAfterTheMeal(List<XtList> mDatas) {
        int count = 0;
        for (XtList mData : mDatas) {
            // Codes 1, 3 and 5 are the after-meal slots; the empty-stomach set above shares none
            // of them.
            if (mData.getJcsjd() == 1 || mData.getJcsjd() == 3 || mData.getJcsjd() == 5) {
                count++;
            }
        }
        return count;
    }

    /**
     * 餐后异常的个数
     */
    public static int getUnqualifiedNumberOnAfterTheMeal(List<XtList> mDatas) {
        int count = 0;
        for (XtList mData : mDatas) {
            if (mData.getJcsjd() == 1 || mData.getJcsjd() == 3 || mData.getJcsjd() == 5) {
                // As with the empty-stomach count, low and high statuses both count here.
                if (mData.getStatus() != 0) {
                    //不合格
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 转换检测时间段
     */
    public static String transForJcsjd(int jcsjd) {
        String str = "";
        // Any code outside 0 to 7 matches no case and returns the empty string.
        switch (jcsjd) {
            case 0:
                str = "早餐前";
                break;
            case 1:
                str = "早餐后";
                break;
            case 2:
                str = "午餐前";
                break;
            case 3:
                str = "午餐后";
                break;
            case 4:
                str = "晚餐前";
                break;
            case 5:
                str = "晚餐后";
                break;
            case 6:
                str = "睡前";
                break;
            case 7:
                str = "凌晨";
                break;
        }
        return str;
    }

    /**
     * 通过检测日期分组
     *
     * @param datas
     * @return
     */
    public static List<XtListVo> groupByDate(List<XtList> datas) {
        List<XtListVo> xtListVos = new ArrayList<>();
        // A TreeMap keeps its keys in ascending order, so the day groups come out sorted by day
        // start.
        TreeMap<Long, List<XtList>> maps = new TreeMap<>();

        for (XtList data : datas) {
            // Readings whose dates reduce to the same getZeroFromHour value share one key. Within
            // a day they keep the order in which they appear in the input.
            List<XtList> xtLists = maps.get(TimeUtils.getZeroFromHour(data.getDate()));
            if (xtLists == null) {
                xtLists = new ArrayList<>();
                xtLists.add(data);

                maps.put(TimeUtils.getZeroFromHour(data.getDate()), xtLists);
            } else {
                xtLists.add(data);
            }
        }

        // The TreeMap iterates keys in ascending order, so xtListVos is built oldest day first
        // before the reverse below.
        Iterator<Long> it = maps.keySet().iterator();
        while (it.hasNext()) {
            XtListVo xtListVo = new XtListVo();
            long key = it.next();

            xtListVo.date = key;
            // Each group list is put into the result without copying.
            xtListVo.xtLists = maps.get(key);
            xtListVos.add(xtListVo);
        }

        //最新时间排在第一位
        Collections.reverse(xtListVos);
        return xtListVos;
    }

    /**
     * 获取统计数据
     * 一周，一月，三月
     *
     * @param xtLists
     * @return
     */
    public static List<XtListVo> getStatisticsData(List<XtList> xtLists) {
        List<XtListVo> xtListVos = new ArrayList<>();
        // Each window that has no readings yields null and is skipped. The result therefore holds
        // between zero and three summaries, in the order week, month, three months.
        XtListVo weekVo = getXtListVoData(getDataFromDay(xtLists, -6), "最近一周");

        if (weekVo != null) {
            xtListVos.add(weekVo);
        }

        XtListVo oneMonthVo = getXtListVoData(getDataFromDay(xtLists, -29), "最近一月");

        if (oneMonthVo != null) {
            xtListVos.add(oneMonthVo);
        }

        XtListVo threeMonthVo = getXtListVoData(getDataFromDay(xtLists, -89), "最近三月");

        if (threeMonthVo != null) {
            xtListVos.add(threeMonthVo);
        }

        return xtListVos;
    }

    /**
     * Returns null for a null or empty list, so callers must check before use. Otherwise it
     * summarizes the list in a single pass.
     */
    private static XtListVo getXtListVoData(List<XtList> mDatas, String timeToDescribe) {
        XtListVo xtListVo;
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        }

        //血糖平均值
        float bloodSugarAverage;
        //正常次数
        int numberOfNormal = 0;
        //高血糖次数
        int theHighNumberOf = 0;
        //低血糖次数
        int aLowNumberOf = 0;
        //最高血糖
        float highBloodSugar = 0;
        //最低血糖
        float lowBloodSugar = 100;

        //空腹平均值
        float fastingSum = 0;
        // Here "fasting" means only code 7, which is narrower than the five-code empty-stomach set
        // used by the counting methods.
        int meanOfFastingSize = 0;
        //餐前平均值
        float beforeMealSum = 0;
        int averageBeforeMealSize = 0;
        //餐后平均值
        float afterMealSum = 0;
        int postprandialMeanSize = 0;
        //睡前平均值
        float beforeSleepSum = 0;
        int averageBeforeSleepSize = 0;

        float theTotalBloodSugar = 0;

        // One pass updates the total, the status counts, the max and min, and the four slot sums
        // together.
        for (XtList mData : mDatas) {
            theTotalBloodSugar += mData.getData();

            // Statuses other than 1 and 2, including 0 and any unknown value, are counted as
            // normal. The three counts therefore always add up to the list size.
            if (mData.getStatus() == 1) {
                aLowNumberOf++;
            } else if (mData.getStatus() == 2) {
                theHighNumberOf++;
            } else {
                numberOfNormal++;
            }

            // The negated test replaces the max when a reading is greater than or equal to it. The
            // max starts at 0 and the min at 100, and the first reading inside that range replaces
            // each of them.
            if (!(highBloodSugar > mData.getData())) {
                highBloodSugar = mData.getData();
            }

            if (!(lowBloodSugar < mData.getData())) {
                lowBloodSugar = mData.getData();
            }

            // Each reading adds to at most one of the four slot sums below, because the code sets
            // tested are disjoint.
            if (mData.getJcsjd() == 7) {
                fastingSum += mData.getData();
                meanOfFastingSize++;
            }

            if (mData.getJcsjd() == 0 || mData.getJcsjd() == 2 || mData.getJcsjd() == 4) {
                beforeMealSum += mData.getData();
                averageBeforeMealSize++;
            }

            if (mData.getJcsjd() == 1 || mData.getJcsjd() == 3 || mData.getJcsjd() == 5) {
                afterMealSum += mData.getData();
                postprandialMeanSize++;
            }

            if (mData.getJcsjd() == 6) {
                beforeSleepSum += mData.getData();
                averageBeforeSleepSize++;
            }
        }

        // The list is non-empty at this point, so the division is safe. For example, readings 5.0,
        // 7.0 and 6.0 give an average of 6.0.
        bloodSugarAverage = theTotalBloodSugar / mDatas.size();

        xtListVo = new XtListVo();
        xtListVo.timeToDescribe = timeToDescribe;
        xtListVo.bloodSugarAverage = bloodSugarAverage;
        // The glycation estimate is (average + 4.29) / 1.98. An average of 6.0 gives 10.29 / 1.98,
        // about 5.20.
        xtListVo.analogGlycationValue = getSaccharificationValue(bloodSugarAverage);
        xtListVo.totalNumberOfTests = mDatas.size();
        xtListVo.numberOfNormal = numberOfNormal;
        xtListVo.aLowNumberOf = aLowNumberOf;
        xtListVo.theHighNumberOf = theHighNumberOf;
        xtListVo.highBloodSugar = highBloodSugar;
        xtListVo.lowBloodSugar = lowBloodSugar;

        // Each slot average is computed only when its count is nonzero, because float 0/0 would
        // give NaN. With a zero count the XtListVo field keeps its default.
        if (meanOfFastingSize != 0) {
            xtListVo.meanOfFasting = fastingSum / meanOfFastingSize;
        }

        if (averageBeforeMealSize != 0) {
            xtListVo.averageBeforeMeal = beforeMealSum / averageBeforeMealSize;
        }

        if (postprandialMeanSize != 0) {
            xtListVo.postprandialMean = afterMealSum / postprandialMeanSize;
        }

        if (averageBeforeSleepSize != 0) {
            xtListVo.averageBeforeSleep = beforeSleepSum / averageBeforeSleepSize;
        }
        return xtListVo;
    }

    /**
     * Codes 0, 2, 4, 6 and 7 count as empty-stomach; 1, 3, 5 and unknown codes return false.
     */
    public static boolean isEmptyStomach(int type) {
        return type == 0 || type == 2 || type == 4 || type == 6 || type == 7;
    }


    //===============================================
    //血糖记录的时间节点

    /**
     * 记录打卡数量
     */
    public static void saveTheClock(int xtJcsjdcurrentType) {
        //空腹类是否有值
        if (isEmptyStomach(xtJcsjdcurrentType)) {
            // Reads the stored count, adds one and writes it back, starting from 0 when nothing is
            // stored. The empty-stomach codes and 1, 3 and 5 are disjoint, so each call bumps at
            // most one counter, and codes outside 0 to 7 change none.
            int count = WYSp.getInt(PubConstant.BLOOD_SUGAR_EMPTY_STOMACH_COUNT, 0);
            WYSp.putInt(PubConstant.BLOOD_SUGAR_EMPTY_STOMACH_COUNT, ++count);
        }

        //1.早餐后
        if (xtJcsjdcurrentType == 1) {
            int count = WYSp.getInt(PubConstant.BLOOD_SUGAR_AFTER_BREAKFAST_COUNT, 0);
            WYSp.putInt(PubConstant.BLOOD_SUGAR_AFTER_BREAKFAST_COUNT, ++count);
        }

        //3.午餐后
        if (xtJcsjdcurrentType == 3) {
            int count = WYSp.getInt(PubConstant.BLOOD_SUGAR_AFTER_LUNCH_COUNT, 0);
            WYSp.putInt(PubConstant.BLOOD_SUGAR_AFTER_LUNCH_COUNT, ++count);
        }

        //5.晚餐后
        if (xtJcsjdcurrentType == 5) {
            int count = WYSp.getInt(PubConstant.BLOOD_SUGAR_AFTER_DINNER_COUNT, 0);
            WYSp.putInt(PubConstant.BLOOD_SUGAR_AFTER_DINNER_COUNT, ++count);
        }
    }

    /**
     * 获取血糖控制目标 默认值
     *
     * @return
     */
    public static List<XueTang> getSugarControlTargetDefaultValue() {
        //血糖设置，给默认值
        List<XueTang> mDatas = new ArrayList<>();
        // Builds a new list on each call, so callers may edit the result. It has five entries,
        // whose integer arguments are 4, 0, 1, 2 and 3 in that order.
        mDatas.add(new XueTang(4, 3.3f, 5.3f));
        mDatas.add(new XueTang(0, 3.3f, 5.3f));
        mDatas.add(new XueTang(1, 3.3f, 6.7f));
        mDatas.add(new XueTang(2, 3.3f, 5.3f));
        mDatas.add(new XueTang(3, 3.3f, 5.3f));
        return mDatas;
    }


    /**
     * 血糖平均值 计算动态糖化值
     * @param bloodSugarAverage
     * @return
     */
    public static float getSaccharificationValue(float bloodSugarAverage) {
        //动态糖化值=（血糖平均值+4.29）/1.98
        return (float) ((bloodSugarAverage + 4.29) / 1.98);
    }

    /**
     * 是否没有这个类型
     */
    public static boolean isNotHaveThisType(List<XueTang> mData, int type) {
        // Linear scan that returns false at the first entry of the given type. An empty list
        // returns true.
        for (XueTang mDatum : mData) {
            if (mDatum.getType() == type) {
                return false;
            }
        }
        return true;
    }

    /**
     * 转换出提示文字
     */
    public static String getToastFromXtJcsjdAndXtValue(Context ct, int xtJcsjd, float xtValue, List<XueTang> mData) {
        // Unknown codes match no case and return this empty string.
        String str = "";
        // Codes 7 and 6 both use the type-4 target, after-meal codes use type 1, and before-meal
        // codes use type 0. Each branch draws from its own string arrays.
        switch (xtJcsjd) {
            case 7:
                //7: 凌晨
                XueTang data = getDataFromType(mData, 4);
                // Without a matching target there is no range to compare against, so no tip is
                // produced.
                if (data == null) {
                    str = "";
                    break;
                }
                // Bands are tested in order, and the target range wins first. Below start, values
                // at or above 2.8 are "slightly low", then come fixed bands at 2.0 to 2.8, 1.2 to
                // 2.0 and under 1.2. Above end, values up to 11.1 are "slightly high", then come
                // bands under 16.7, under 20.0, and 20.0 and up.
                float start = data.getStart();
                float end = data.getEnd();

                // The range check comes first, so a target reaching into a fixed band, for example
                // a start of 2.5, makes 2.6 count as in range rather than "low".
                if (start <= xtValue && xtValue <= end) {
                    //范围内
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw1);
                    // Math.random() is in [0,1), so the index runs from 0 to length-1 after
                    // truncation. An array of length 1 always yields index 0.
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < start && xtValue >= 2.8f) {
                    //略低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw2);
                    // As with xt_xw1, the array must hold at least one string, or the random index
                    // 0 is out of bounds.
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 2.0f && xtValue < 2.8f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw3);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 1.2f && xtValue < 2.0f) {
                    //较低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw4);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < 1.2f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw5);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= end && xtValue <= 11.1f) {
                    //略高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw6);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue > 11.1f && xtValue < 16.7f) {
                    //较高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw7);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 16.7f && xtValue < 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw8);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw9);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                }
                // A value matching no band, such as NaN, for which every comparison is false,
                // leaves str empty.
                break;
            // Bedtime uses the same type-4 target as code 7 but draws from arrays xt_xw28 to
            // xt_xw36.
            case 6:
                //6:睡前
                XueTang data3 = getDataFromType(mData, 4);
                // Missing type-4 target gives an empty tip, just as for code 7.
                if (data3 == null) {
                    str = "";
                    break;
                }
                float start3 = data3.getStart();
                float end3 = data3.getEnd();

                if (start3 <= xtValue && xtValue <= end3) {
                    //范围内
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw28);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < start3 && xtValue >= 2.8f) {
                    //略低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw29);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 2.0f && xtValue < 2.8f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw30);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 1.2f && xtValue < 2.0f) {
                    //较低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw31);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < 1.2f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw32);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= end3 && xtValue <= 11.1f) {
                    //略高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw33);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue > 11.1f && xtValue < 16.7f) {
                    //较高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw34);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 16.7f && xtValue < 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw35);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw36);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                }
                break;
            // All three after-meal codes share the type-1 target. With the default targets (3.3 to
            // 6.7), code 3 and a value of 8.0 is above end and at most 11.1, so the tip comes from
            // xt_xw15.
            case 5:
            case 3:
            case 1:
                //5:晚餐后 3:午餐后 1:早餐后
                XueTang data1 = getDataFromType(mData, 1);
                // With no type-1 entry in mData, no tip is produced for any after-meal code.
                if (data1 == null) {
                    str = "";
                    break;
                }
                float start1 = data1.getStart();
                float end1 = data1.getEnd();

                if (start1 <= xtValue && xtValue <= end1) {
                    //范围内
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw10);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < start1 && xtValue >= 2.8f) {
                    //略低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw11);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 2.0f && xtValue < 2.8f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw12);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 1.2f && xtValue < 2.0f) {
                    //较低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw13);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < 1.2f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw14);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= end1 && xtValue <= 11.1f) {
                    //略高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw15);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue > 11.1f && xtValue < 16.7) {
                    //较高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw16);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 16.7f && xtValue < 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw17);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw18);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                }
                break;
            // All three before-meal codes share the type-0 target and draw from arrays xt_xw19 to
            // xt_xw27.
            case 4:
            case 2:
            case 0:
                //4:晚餐前 2:午餐前 0:早餐前
                XueTang data2 = getDataFromType(mData, 0);
                // With no type-0 entry in mData, no tip is produced for any before-meal code.
                if (data2 == null) {
                    str = "";
                    break;
                }
                float start2 = data2.getStart();
                float end2 = data2.getEnd();

                if (start2 <= xtValue && xtValue <= end2) {
                    //范围内
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw19);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < start2 && xtValue >= 2.8f) {
                    //略低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw20);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 2.0f && xtValue < 2.8f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw21);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 1.2f && xtValue < 2.0f) {
                    //较低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw22);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue < 1.2f) {
                    //低
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw23);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= end2 && xtValue <= 11.1f) {
                    //略高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw24);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue > 11.1f && xtValue < 16.7f) {
                    //较高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw25);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 16.7f && xtValue < 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw26);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                } else if (xtValue >= 20.0f) {
                    //高
                    String[] xt_xw = ct.getResources().getStringArray(R.array.xt_xw27);
                    str = xt_xw[(int) (Math.random() * xt_xw.length)];
                }
                break;
        }
        return str;
    }

    /**
     * Returns the first entry of the given type, so a later duplicate is ignored. It returns null
     * when the list has no entry of that type.
     */
    private static XueTang getDataFromType(List<XueTang> mData, int type) {
        for (XueTang tang : mData) {
            if (tang.getType() == type) {
                return tang;
            }
        }
        return null;
    }

    /**
     * 7:00-9:00早餐后
     * 9:00-12:00空腹
     * 12:00-14:00午餐后
     * 14:00-17:00空腹
     * 17:00-19:00晚餐后
     * 19:00-24:00空腹
     * 0:00-5:00-空腹
     * 5:00-7:00-空腹
     *
     * @return
     */
    public static int getCurrentJcsjd(Context context, List<XueTang> mData, TextView mTvFranges) {
        // Stays -1 when no target's hour window contains the current hour, so callers must handle
        // -1.
        int xtJcsjdcurrentType = -1;
        // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // With targets, the slot is chosen per target type; otherwise a fixed hour table and
        // built-in ranges are used.
        if (mData != null && mData.size() > 0) {
            // Every target is visited in list order, and each one whose window contains the hour
            // overwrites the slot code. A later matching target therefore wins.
            for (int i = 0; i < mData.size(); i++) {
                float start = mData.get(i).getStart();
                float end = mData.get(i).getEnd();
                int currentType = mData.get(i).getType();

                //判断是否有空腹项
                if (currentType == 0) {
                    // Type 0 covers hours 5 to 7, 9 to 12 and 14 to 17, which map to codes 0, 2
                    // and 4.
                    if (hour >= 5 && hour < 7) {
                        xtJcsjdcurrentType = 0;
                    } else if (hour >= 9 && hour < 12) {
                        xtJcsjdcurrentType = 2;
                    } else if (hour >= 14 && hour < 17) {
                        xtJcsjdcurrentType = 4;
                    }

                    //判断
                    if (currentType == (xtJcsjdcurrentType % 2) && mTvFranges != null) {
                        // The label test reads the code as it stands after this iteration, which
                        // an earlier target may have set. At hour 10 a type-0 target sets code 2,
                        // and 2 % 2 == 0, so the type-0 range is shown. In Java -1 % 2 is -1, so
                        // -1 never matches.
                        mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), start + "-" + end));
                    }
                } else if (currentType == 1) {
                    // Type 1 covers hours 7 to 9, 12 to 14 and 17 to 19, which map to the
                    // after-meal codes 1, 3 and 5.
                    if (hour >= 7 && hour < 9) {
                        xtJcsjdcurrentType = 1;
                    } else if (hour >= 12 && hour < 14) {
                        xtJcsjdcurrentType = 3;
                    } else if (hour >= 17 && hour < 19) {
                        xtJcsjdcurrentType = 5;
                    }

                    //判断
                    if (currentType == (xtJcsjdcurrentType % 2) && mTvFranges != null) {
                        // An odd code from any earlier iteration, including 7, also satisfies 1 ==
                        // code % 2, so the type-1 range may be shown then.
                        mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), start + "-" + end));
                    }
                } else if (currentType == 2) {
                    // Type 2 covers only hours 19 to 24, which map to bedtime code 6.
                    if (hour >= 19 && hour < 24) {
                        xtJcsjdcurrentType = 6;
                    }

                    //判断
                    if (6 == xtJcsjdcurrentType && mTvFranges != null) {
                        // Shows this target's range whenever the code is 6, whichever target set
                        // it.
                        mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), start + "-" + end));
                    }
                } else if (currentType == 3 || currentType == 4) {
                    // Types 3 and 4 both map hours 0 to 5 to code 7. When both exist, the later
                    // one's range is the text left shown.
                    if (hour >= 0 && hour < 5) {
                        xtJcsjdcurrentType = 7;
                    }

                    // The text is set only for the early-morning slot. The hour check excludes 5,
                    // matching the 0–5 range used when no targets exist.
                    if (7 == xtJcsjdcurrentType && mTvFranges != null) {
                        mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), start + "-" + end));
                    }
                }
            }
        } else {
            // The fallback windows together cover every hour from 0 to 23, so this path always
            // returns a code from 0 to 7 and never -1.
            if (hour >= 7 && hour < 9) {
                xtJcsjdcurrentType = 1;
                if (mTvFranges != null) {
                    // Concatenating the double literals gives the text "3.3-6.7", which is passed
                    // as the format argument.
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 6.7));
                }
            } else if (hour >= 9 && hour < 12) {
                xtJcsjdcurrentType = 2;
                if (mTvFranges != null) {
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 5.3));
                }
            } else if (hour >= 12 && hour < 14) {
                xtJcsjdcurrentType = 3;
                if (mTvFranges != null) {
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 6.7));
                }
            } else if (hour >= 14 && hour < 17) {
                xtJcsjdcurrentType = 4;
                if (mTvFranges != null) {
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 5.3));
                }
            } else if (hour >= 17 && hour < 19) {
                xtJcsjdcurrentType = 5;
                if (mTvFranges != null) {
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 6.7));
                }
            } else if (hour >= 19 && hour < 24) {
                xtJcsjdcurrentType = 6;
                if (mTvFranges != null) {
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 6.7));
                }
            } else if (hour >= 5 && hour < 7) {
                xtJcsjdcurrentType = 0;
                if (mTvFranges != null) {
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 5.3));
                }
            } else if (hour >= 0 && hour < 5) {
                xtJcsjdcurrentType = 7;
                if (mTvFranges != null) {
                    mTvFranges.setText(String.format(context.getResources().getString(R.string.reference_ranges1), 3.3 + "-" + 5.3));
                }
            }
        }
        // Returns the code chosen last, or -1 if no target's window contained the hour.
        return xtJcsjdcurrentType;
    }
}
