/*
 * Turns lists of blood-pressure readings into time windows, chart points, counts, day-grouped
 * sections, period statistics, prompt text and display colors. getStatisticsData calls
 * getDataFromDay for three windows (offsets 0, -6 and -29) and passes each one to getXyListVoData,
 * which skips empty windows and fills a summary object. Systolic (getXyGy) and diastolic (getXyDy)
 * values are mostly judged against the bands 90–140 and 60–90, with inclusive or exclusive ends
 * depending on the method. getEntry and getEntrysFromDatas build MPAndroidChart Entry lists, and
 * getValueColor picks one of three colors through getColor. All methods are static and the class
 * holds no state.
 */
package com.selbetor.jl.jlyf.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.BloodPressureSection;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.model.XueyaEntryVo;
import com.selbetor.jl.jlyf.model.XyListVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 血压data工具类d，主要负责逻辑判断返回数据
 */

public class XueYaDataUtils {

    /**
     * 获取一定天数之前到现在的数据
     */
    public static List<Xueya> getDataFromDay(List<Xueya> datas, int day) {
        // Collects readings whose timestamp lies between the two TimeUtils bounds, both ends
        // inclusive, keeping the input order until the reverse below.
        List<Xueya> xueyas = new ArrayList<>();
        long startDate = TimeUtils.getTimesFromDay(day);
        long endDate = TimeUtils.getTimesFromToday();
        for (Xueya data : datas) {
            if (data.getXyJcsjStamp() >= startDate && data.getXyJcsjStamp() <= endDate)
                xueyas.add(data);
        }
        // The reversal flips the filtered order, so a list that arrives newest-first is returned
        // oldest-first.
        Collections.reverse(xueyas);
        return xueyas;
    }

    /**
     * 获取图表data数据
     */
    public static List<Entry> getEntrysFromDatas(List<Xueya> datas) {
        List<Entry> entries = new ArrayList<>();
        for (Xueya data : datas) {
            // Values are clamped from below, diastolic to 60 and systolic to 90, and the point is
            // diastolic on x against systolic on y, not against time; a 85/55 reading becomes
            // Entry(60, 90).
            int dy = data.getXyDy();
            if (dy < 60) {
                dy = 60;
            }
            int gy = data.getXyGy();
            if (gy < 90) {
                gy = 90;
            }
            entries.add(new Entry(dy, gy));
        }
        return entries;
    }

    /**
     * 统计收缩压和舒张压都不在 isOutOfRange 所列范围内的数量
     */
    public static int getNormalCount(List<Xueya> xueyas) {
        // Because !isOutOfRange already requires 90 < systolic < 140 and 60 < diastolic < 90, a
        // reading is counted exactly when both values lie strictly inside those bounds; 90/70
        // passes the first test but is rejected by isOutOfRange.
        int count = 0;
        for (Xueya xueya : xueyas) {
            // Counts readings whose systolic is in [90,140) or diastolic is in [60,90) and that
            // isOutOfRange does not flag. Example: 120/80 is counted, 150/80 is not, because
            // isOutOfRange returns true for it.
            if (((xueya.getXyGy() >= 90 && xueya.getXyGy() < 140) || (xueya.getXyDy() >= 60 && xueya.getXyDy() < 90))
            && !isOutOfRange(xueya)) {

                count++;
            }
        }
        return count;
    }

    private static boolean isOutOfRange(Xueya xueya) {
        // Both band ends count as out of range, so 140/80 and 90/80 both return true.
        return xueya.getXyGy() >= 140 || xueya.getXyGy() <= 90 || xueya.getXyDy() >= 90 || xueya.getXyDy() <= 60;
    }

    /**
     * 获取不合格数量
     */
    public static int getDisqualificationCount(List<Xueya> xueyas) {
        int count = 0;
        for (Xueya xueya : xueyas) {
            // This is the negation of the same strict test getNormalCount applies, so for one list
            // the two counts always add up to its size.
            if (!(xueya.getXyGy() < 140 && xueya.getXyGy() > 90 && xueya.getXyDy() < 90 && xueya.getXyDy() > 60)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 以天为单位，分组
     */
    public static List<BloodPressureSection> getBloodPressureSections(List<InstAddBody> datas) {
        // A TreeMap keeps the day keys in ascending order; the cast further down relies on this
        // concrete type.
        Map<Long, List<InstAddBody>> maps = new TreeMap<>();

        //分组
        for (InstAddBody data : datas) {
            // pressDate is parsed with Long.valueOf, so a non-numeric string throws
            // NumberFormatException; readings with the same key share one group in their input
            // order.
            long key = TimeUtils.getZeroFromHour(Long.valueOf(data.pressDate));
            List<InstAddBody> xtLists = maps.get(key);
            if (xtLists == null) {
                xtLists = new ArrayList<>();
                xtLists.add(data);
                maps.put(key, xtLists);
            } else {
                xtLists.add(data);
            }
        }
        //翻转顺序
        Map<Long, List<InstAddBody>> maps1 = ((TreeMap<Long, List<InstAddBody>>) maps).descendingMap();
        List<BloodPressureSection> sections = new ArrayList<>();

        Iterator<Long> it = maps1.keySet().iterator();
        while (it.hasNext()) {
            long key = it.next();
            String dateAndWeek = TimeUtils.transForDate2(key)
                    + "  " + TimeUtils.getWeek(key);
            // Each day adds one header section followed by one section per reading; three readings
            // over two days yield five sections.
            sections.add(new BloodPressureSection(true, dateAndWeek));
            for(InstAddBody xueya : maps1.get(key)){
                sections.add(new BloodPressureSection(xueya));
            }

        }
        return sections;
    }

    /**
     * 求平均动脉压
     */
    public static float getMeanArterialPressure(int xyGy, int xyDy) {
        // The diastolic value is weighted twice; for 120/80 the result is (120 + 160) / 3 = 93.33.
        return (xyGy + 2 * xyDy) / 3.0f;
    }

    /**
     * 获取折线图的data数据
     */
    public static XueyaEntryVo getEntry(List<Xueya> mLists, int day) {
        List<Entry> entriesDy = new ArrayList<>();
        List<Entry> entriesGy = new ArrayList<>();
        List<Entry> entriesMb = new ArrayList<>();
        float oneDay = TimeUtils.getsTheTimeStampLengthOfTheDay();
        long startDay = TimeUtils.getTimesFromDay(day);
        for (Xueya mData : mLists) {
            // x is the elapsed time since the window start measured in days; for the one-day
            // window it is scaled to hours, so a reading a quarter of a day after the start gives
            // 0.25 × 24 = 6.
            float x = (mData.getXyJcsjStamp() - startDay) / oneDay;
            if (day == 0) x *= 24;
            entriesDy.add(new Entry(x, mData.getXyDy()));
            entriesGy.add(new Entry(x, mData.getXyGy()));
            entriesMb.add(new Entry(x, mData.getXyMb()));
        }
        XueyaEntryVo xueyaEntryVo = new XueyaEntryVo();
        xueyaEntryVo.entriesDy = entriesDy;
        xueyaEntryVo.entriesGy = entriesGy;
        xueyaEntryVo.entriesMb = entriesMb;
        return xueyaEntryVo;
    }

    /**
     * 或者统计计算后数据
     *
     * @return 按日、周、月顺序的统计数据，没有数据的时段不加入
     */
    public static List<XyListVo> getStatisticsData(List<Xueya> datas) {
        List<XyListVo> xyListVos = new ArrayList<>();
        XyListVo xyListVo;
        //日
        xyListVo = getXyListVoData(getDataFromDay(datas, 0), "今天");
        // getXyListVoData returns null for an empty window, so the result holds zero to three
        // entries; the windows overlap, so one reading from today is counted in all three.
        if (xyListVo != null) {
            xyListVos.add(xyListVo);
        }
        //周
        xyListVo = getXyListVoData(getDataFromDay(datas, -6), "最近一周");
        if (xyListVo != null) {
            xyListVos.add(xyListVo);
        }
        //月
        xyListVo = getXyListVoData(getDataFromDay(datas, -29), "最近一月");
        if (xyListVo != null) {
            xyListVos.add(xyListVo);
        }
        return xyListVos;
    }

    private static XyListVo getXyListVoData(List<Xueya> mDatas, String timeToDescribe) {
        XyListVo xyListVo = null;
        // A null or empty list leaves xyListVo null, which also avoids dividing by a zero size
        // below.
        if (mDatas != null && mDatas.size() != 0) {
            xyListVo = new XyListVo();
            xyListVo.timeToDescribe = timeToDescribe;
            xyListVo.totalNumberOfTests = mDatas.size();
            int numberOfNormal = 0;
            int theHighNumberOf = 0;
            int aLowNumberOf = 0;
            int theHighestPressure = 0;
            // The 99999 starting values are replaced by the first reading unless it is at least
            // 99999; the maximums start at 0.
            int theMinimumPressure = 99999;
            int theHighestLowPressure = 0;
            int theLowestLowPressure = 99999;
            float sumGy = 0;
            float sumDy = 0;
            int sumMb = 0;
            float sumMy = 0;
            for (Xueya mData : mDatas) {
                //正常数
                if (mData.getXyGy() < 140 && mData.getXyGy() > 90 && mData.getXyDy() < 90 && mData.getXyDy() > 60) {
                    ++numberOfNormal;
                }
                //高压低压数
                if (mData.getXyGy() < 140 && mData.getXyDy() < 90) {
                    if (mData.getXyGy() <= 90 || mData.getXyDy() <= 60) {
                        ++aLowNumberOf;
                    }
                } else {
                    ++theHighNumberOf;
                }
                //最高收缩压
                if (mData.getXyGy() > theHighestPressure) {
                    theHighestPressure = mData.getXyGy();
                }
                //最低收缩压
                if (mData.getXyGy() < theMinimumPressure) {
                    theMinimumPressure = mData.getXyGy();
                }
                //最高舒张压
                if (mData.getXyDy() > theHighestLowPressure) {
                    theHighestLowPressure = mData.getXyDy();
                }
                //最低舒张压
                if (mData.getXyDy() < theLowestLowPressure) {
                    theLowestLowPressure = mData.getXyDy();
                }
                //收缩压合
                sumGy += mData.getXyGy();
                //舒张压合
                sumDy += mData.getXyDy();
                //心率总和
                sumMb += mData.getXyMb();
                //脉压差总和
                sumMy += mData.getXyGy() - mData.getXyDy();
            }
            xyListVo.numberOfNormal = numberOfNormal;
            xyListVo.theHighNumberOf = theHighNumberOf;
            xyListVo.aLowNumberOf = aLowNumberOf;
            xyListVo.theHighestPressure = theHighestPressure;
            xyListVo.theMinimumPressure = theMinimumPressure;
            xyListVo.theHighestLowPressure = theHighestLowPressure;
            xyListVo.theLowestLowPressure = theLowestLowPressure;
            xyListVo.averageGy = sumGy / mDatas.size();
            xyListVo.averageDy = sumDy / mDatas.size();
            xyListVo.averageMy = sumMy / mDatas.size();
            // sumMb is an int sum, so integer division truncates here: for heart rates 70 and
            // 71 it gives 70, not 70.5. The float averages keep their fractions.
            xyListVo.averageMb = sumMb / mDatas.size();
        }
        return xyListVo;
    }

    /**
     * 根据上一次测量结果,弹出的提示内容
     */
    public static String getToastFromXyValue(Context ct, int xyGy, int xyDy) {
        String toast;
        // Chooses a fixed text by systolic band (below 90, 90–120, 120–140, 140–160, 160–180, 180
        // and above) and then by diastolic band (below 60, 60–80, 80–90, 90 and above). Each chain
        // ends in an else, so toast is always assigned; 130/85 falls in the 120–140 band and the
        // 80–90 branch.
        if (xyGy < 90) {
            if (xyDy >= 60 && xyDy < 80) {
                toast = "提示：主人，遗憾的告诉您，您的收缩压（高压）偏低了；平常的活动尽量平缓一些，如果有条件尽快咨询医生或者到医院就诊。";
            } else if (xyDy < 60) {
                toast = "提示：主人，遗憾的告诉您，您的收缩压（高压）和舒张压（低压）都出现了偏低了；请稍后重新在测试，如多次出现类似情况，请尽快咨询医生或者到医院就诊。";
            } else if (xyDy >= 80 && xyDy < 90) {
                toast = "提示：主人，遗憾的告诉您，您的收缩压(高压）偏低了；平常的活动尽量平缓一些，如果有条件尽快咨询医生或者到医院就诊。";
            } else {
                toast = "提示：主人，您的血压预警了，您的脉压过低，情况比较紧急，如果您确认按标准操作测试的，请尽快就医。";
            }
        } else if (xyGy >= 90 && xyGy < 120) {
            if (xyDy >= 60 && xyDy < 80) {
                toast = "提示：小微在这里恭喜主人了，您今天的血压测量结果非常棒。";
            } else if (xyDy < 60) {
                toast = "提示：主人，好遗憾，您当前舒张压（低压）偏低，主人请保持心态平和，休息5分钟以后我们再次再次测试看看；如果出现多次类似的情况主人要尽快咨询医生或者直接就医哦。";
            } else if (xyDy >= 80 && xyDy < 90) {
                toast = "提示：主人，今天的血压控制不错哦，但是低压有点偏高了，要注意休息和饮食哦；";
            } else {
                toast = "提示：主任，您的低压预警了，低压出现较高的情况是比较危险的信号，您一定要多注意休息，最好能尽快咨询医生，听从医嘱爱惜好自己身体。";
            }
        } else if (xyGy >= 120 && xyGy < 140) {
            if (xyDy >= 60 && xyDy < 80) {
                toast = "提示：主人，今天的血压控制不错哦，但是收缩压（高压）有点偏高了，要注意休息和饮食哦；";
            } else if (xyDy < 60) {
                toast = "提示：亲爱的宝妈，这个消息非常不好！您的低压有点偏低，并且您的脉压过大了，这样会影响您和宝宝的健康，请及时咨询医生或者就医。";
            } else if (xyDy >= 80 && xyDy < 90) {
                toast = "提示：主人，您的血压需要开始注意了哦，虽然当前血压属于正常范围，但是有点偏高了，一定要多注意休息和您的饮食哦。";
            } else {
                toast = "提示：主人，您的血压预警了，您的舒张压（低压）过高，低压过高是比较危险的情况，如果您确认按标准操作测试的，请尽快就医。";
            }
        } else if (xyGy >= 140 && xyGy < 160) {
            if (xyDy >= 60 && xyDy < 80) {
                toast = "提示：小薇禀告主人，您的收缩压（高压）过高了，请您休息5分钟后再次监测，如果多次出现高压过高，请注意休息和饮食，或者咨询医生听从医嘱。";
            } else if (xyDy < 60) {
                toast = "提示：警告，亲爱的宝妈，这个消息非常不好！您的收缩压（高压）偏高，且有舒张压（低压）又偏低，这样您的脉压过大了，情况比较紧急，这样会影响您和宝宝的健康，请尽快就医。";
            } else if (xyDy >= 80 && xyDy < 90) {
                toast = "提示：小薇禀告主人，您的收缩压（高压）过高了，请您休息5分钟后再次监测，如果多次出现高压过高，请注意休息和饮食，或者咨询医生听从医嘱。";
            } else {
                toast = "提示：主人，预警了，您的血压整体偏高，一定要注意休息哦，如果多次出现这样的情况，请及时咨询医生或者就医。";
            }
        } else if (xyGy >= 160 && xyGy < 180) {
            if (xyDy >= 60 && xyDy < 80) {
                toast = "提示：主人，遗憾的告诉您，您的收缩压（高压)偏高了；平常的活动尽量平缓一些，如果有条件尽快咨询医生或者到医院就诊。";
            } else if (xyDy < 60) {
                toast = "提示：警告，亲爱的宝妈，这个消息非常不好！您的收缩压（高压）偏高，且有舒张压（低压）又偏低，这样您的脉压过大了，情况比较紧急，这样会影响您和宝宝的健康，请尽快就医。";
            } else if (xyDy >= 80 && xyDy < 90) {
                toast = "提示：小薇禀告主人，您的收缩压（高压）过高较多了，如果多次出现高压过高，请注意休息和饮食，或者咨询医生听从医嘱，控制好您的血压值。";
            } else {
                toast = "提示：主人，预警了，您的血压整体偏高，一定要注意休息哦，如果多次出现这样的情况，请及时咨询医生或者就医。";
            }
        } else if (xyDy >= 60 && xyDy < 80) {
            toast = "提示：警告，亲爱的宝妈，这个消息非常不好！您的收缩压（高压）偏高太多，情况比较紧急，这样会影响您和宝宝的健康，请尽快就医。";
        } else if (xyDy < 60) {
            toast = "提示：警告，亲爱的宝妈，这个消息非常不好！您的收缩压（高压）偏高太多，且有舒张压（低压）又偏低，这样您的脉压过大了，情况比较紧急，这样会影响您和宝宝的健康，请尽快就医。";
        } else if (xyDy >= 80 && xyDy < 90) {
            toast = "提示：警告，亲爱的宝妈，这个消息非常不好！您的收缩压（高压）偏高太多，情况比较紧急，这样会影响您和宝宝的健康，请尽快就医。";
        } else {
            toast = "提示：警告，宝妈您的血压超出标准太多，这样会严重影响您和宝宝健康，请尽快就医，保持良好的休息和饮食习惯有助于您控制血压情况。";
        }
        return toast;
    }

    /**
     * 按 type 对应的上下限判断数值颜色，type 不在 0~4 时返回正常颜色
     */
    public static int getValueColor(Context mContext, float value, int type) {
        float high;
        float low;
        int color;
        // Types 0 to 4 each set an upper and lower limit; any other type returns the normal color
        // at once.
        if (type == 0) {
            high = 140;
            low = 90;
        } else if (type == 1) {
            high = 90;
            low = 60;
        } else if (type == 2) {
            high = 100;
            low = 60;
        } else if (type == 3) {
            high = 105;
            low = 70;
        } else if (type == 4) {
            high = 60;
            low = 20;
        } else {
            return getColor(mContext, 0);
        }
        // Both limits are inclusive: with type 0, 140 gives the high color and 90 the low color.
        // Every type's high limit is above its low limit, so the two tests never both match; with
        // type 1, 75 gives the normal color.
        if (value >= high) {
            color = getColor(mContext, 2);
        } else if (value <= low) {
            color = getColor(mContext, 1);
        } else {
            color = getColor(mContext, 0);
        }
        return color;
    }

    /**
     * type = 1 为低血压或低脉搏   type = 2为高血压或高脉搏  其余为正常
     */
    private static int getColor(Context mContext, int type) {
        int color;
        // Type 2 maps to R.color.red9, type 1 to R.color.yellow2, and every other type to
        // R.color.new_text_black6, each resolved through ContextCompat.getColor.
        if (type == 2) {
            color = ContextCompat.getColor(mContext, R.color.red9);
        } else if (type == 1) {
            color = ContextCompat.getColor(mContext, R.color.yellow2);
        } else {
            color = ContextCompat.getColor(mContext, R.color.new_text_black6);
        }
        return color;
    }
}
