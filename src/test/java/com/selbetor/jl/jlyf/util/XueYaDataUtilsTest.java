/*
 * Checks the blood-pressure helpers of XueYaDataUtils on hand-built readings: the normal and
 * out-of-range counts, the advice text picked for a systolic/diastolic pair, the colour for a mean
 * arterial or pulse pressure value, and the per-day statistics.
 */
package com.selbetor.jl.jlyf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.model.XyListVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The blood-pressure rules: zone counts, advice texts, mean arterial and pulse pressure colours, statistics. */
@RunWith(RobolectricTestRunner.class)
public class XueYaDataUtilsTest {
    private final Context ct = RuntimeEnvironment.getApplication();

    /** A reading as the screens build it. */
    public static Xueya xy(int gy, int dy, int mb, long at) {
        // Sets systolic, diastolic, pulse and measurement time; the counting tests pass 0 as the
        // time.
        Xueya x = new Xueya();
        x.setXyGy(gy);
        x.setXyDy(dy);
        x.setXyMb(mb);
        x.setXyJcsjStamp(at);
        return x;
    }

    @Test
    public void zonesCountNormalAndOutOfRange() {
        // 150/95 lies above range and 88/58 below, so with the expected 2 and 2, both 118/76 and
        // 135/85 must count as normal.
        List<Xueya> week = Arrays.asList(xy(118, 76, 70, 0), xy(150, 95, 80, 0), xy(88, 58, 66, 0), xy(135, 85, 72, 0));
        assertEquals(2, XueYaDataUtils.getNormalCount(week));
        assertEquals(2, XueYaDataUtils.getDisqualificationCount(week));
    }

    @Test
    public void adviceFollowsSystolicThenDiastolicBands() {
        assertTrue(XueYaDataUtils.getToastFromXyValue(ct, 110, 70).contains("非常棒"));
        assertTrue(XueYaDataUtils.getToastFromXyValue(ct, 150, 95).contains("整体偏高"));
        assertTrue(XueYaDataUtils.getToastFromXyValue(ct, 85, 55).contains("都出现了偏低"));
        assertTrue(XueYaDataUtils.getToastFromXyValue(ct, 190, 120).contains("超出标准太多"));
    }

    @Test
    public void meanArterialAndPulsePressureColours() {
        // 93.33 is diastolic plus a third of the pulse pressure: 80 + 40/3.
        assertEquals(93.33f, XueYaDataUtils.getMeanArterialPressure(120, 80), 0.01f);
        int red = ContextCompat.getColor(ct, R.color.red9), low = ContextCompat.getColor(ct, R.color.yellow2),
                normal = ContextCompat.getColor(ct, R.color.new_text_black6);
        // Type 3 colours a mean arterial pressure: 150/100 gives 116.67 (red), 120/80 gives 93.33
        // (normal), 90/60 gives 70 (low colour).
        assertEquals(red, XueYaDataUtils.getValueColor(ct, XueYaDataUtils.getMeanArterialPressure(150, 100), 3));
        assertEquals(normal, XueYaDataUtils.getValueColor(ct, XueYaDataUtils.getMeanArterialPressure(120, 80), 3));
        assertEquals(low, XueYaDataUtils.getValueColor(ct, XueYaDataUtils.getMeanArterialPressure(90, 60), 3));
        // Type 4 colours a pulse pressure, passed as systolic minus diastolic: 65 is red, 40
        // normal, 18 low.
        assertEquals(red, XueYaDataUtils.getValueColor(ct, 160 - 95, 4));
        assertEquals(normal, XueYaDataUtils.getValueColor(ct, 120 - 80, 4));
        assertEquals(low, XueYaDataUtils.getValueColor(ct, 100 - 82, 4));
    }

    @Test
    public void statisticsOfToday() {
        long now = System.currentTimeMillis();
        // Both readings lie seconds before now, so they fall into the first group, labelled today.
        List<Xueya> all = new ArrayList<>(Arrays.asList(xy(120, 80, 70, now - 1000), xy(140, 90, 80, now - 2000)));
        XyListVo today = XueYaDataUtils.getStatisticsData(all).get(0);
        assertEquals("今天", today.timeToDescribe);
        // 130 is the mean systolic of 120 and 140; 45 is the mean pulse pressure of 40 and 50;
        // 140/90 counts as high and 120/80 as normal.
        assertEquals(130f, today.averageGy, 0.01f);
        assertEquals(45f, today.averageMy, 0.01f);
        assertEquals(1, today.theHighNumberOf);
        assertEquals(1, today.numberOfNormal);
    }
}
