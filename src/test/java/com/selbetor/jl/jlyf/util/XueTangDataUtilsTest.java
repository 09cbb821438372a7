/*
 * Exercises XueTangDataUtils against its default control targets: the advice text for each period
 * and value, and the current period and reference range from the local hour. It also covers the
 * HbA1c estimate and the 7-, 30- and 90-day statistics built from readings dated relative to now.
 */
package com.selbetor.jl.jlyf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XtListVo;
import com.selbetor.jl.jlyf.model.XueTang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** The rules the sugar screens rest on: advice band per period and targets, HbA1c estimate, 7/30/90-day statistics. */
@RunWith(RobolectricTestRunner.class)
public class XueTangDataUtilsTest {
    private final Context ct = RuntimeEnvironment.getApplication();
    private final List<XueTang> targets = XueTangDataUtils.getSugarControlTargetDefaultValue();

    /**
     * Passes when the advice returned for that period and value is any entry of the given string
     * array; the failure message names the period, the value and the text returned.
     */
    private void advice(int period, float value, int array) {
        String s = XueTangDataUtils.getToastFromXtJcsjdAndXtValue(ct, period, value, targets);
        assertTrue(period + "/" + value + ": " + s, Arrays.asList(ct.getResources().getStringArray(array)).contains(s));
    }

    @Test
    public void valueIsClassifiedAgainstThePeriodsTarget() {
        // early morning, fasting target 3.3-5.3: in range, then the low and high bands
        int[] bands = {R.array.xt_xw1, R.array.xt_xw2, R.array.xt_xw3, R.array.xt_xw4, R.array.xt_xw5,
                R.array.xt_xw6, R.array.xt_xw7, R.array.xt_xw8, R.array.xt_xw9};
        float[] values = {4.0f, 3.0f, 2.5f, 1.5f, 1.0f, 8.0f, 12f, 18f, 21f};
        // Period 7 is checked against bands xt_xw1 to xt_xw9 in order: 4.0 inside the target, then
        // falling values down to 1.0 and rising ones up to 21.
        for (int i = 0; i < values.length; i++) advice(7, values[i], bands[i]);
        advice(1, 6.5f, R.array.xt_xw10);   // after meal, target 3.3-6.7
        advice(3, 8.5f, R.array.xt_xw15);
        advice(4, 21f, R.array.xt_xw27);    // before meal
        advice(6, 4.0f, R.array.xt_xw28);   // bedtime
        // With no targets, no band applies and the advice is empty.
        assertEquals("", XueTangDataUtils.getToastFromXtJcsjdAndXtValue(ct, 7, 4f, Collections.emptyList()));
    }

    /** Sets the default time zone so that the local hour now is {@code hour}. */
    private static void atHour(int hour) {
        // The wanted hour minus the UTC hour now, taken mod 24. Java's % keeps the sign, so adding
        // 36 makes the value positive before the second mod, and subtracting 12 gives an offset
        // from -12 to 11. Example: hour 5 at 20 UTC gives -15, then 21, then 9, and GMT+9 puts 20
        // UTC at 05.
        int offset = ((hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    @Test
    public void periodAndRangeFollowTheHour() {
        // The default zone is process-wide, so it is put back in finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            // 05:00 is before breakfast; 07:00 is after breakfast, with that target's range
            atHour(5);
            // A null TextView is accepted here because only the period is asked for.
            assertEquals(0, XueTangDataUtils.getCurrentJcsjd(ct, targets, null));
            TextView range = new TextView(ct);
            atHour(7);
            assertEquals(1, XueTangDataUtils.getCurrentJcsjd(ct, targets, range));
            assertEquals(String.format(ct.getString(R.string.reference_ranges1), "3.3-6.7"), range.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void hba1cEstimate() {
        // 10.29 / 1.98, about 5.197.
        assertEquals((6.0 + 4.29) / 1.98, XueTangDataUtils.getSaccharificationValue(6.0f), 1e-4);
    }

    private static XtList reading(int daysAgo, float v, int status, int jcsjd) {
        // Dated daysAgo whole days before now, so the readings fall on either side of the 7-, 30-
        // and 90-day windows.
        return GsonUtil.GsonToBean("{date:" + (System.currentTimeMillis() - daysAgo * 86400000L) + ",data:" + v
                + ",status:" + status + ",jcsjd:" + jcsjd + "}", XtList.class);
    }

    @Test
    public void statisticsOver7And30And90Days() {
        // Ages 0, 10, 60 and 100 days: the 7-day window holds one reading, the 30-day window two
        // and the 90-day window three. The 30.0 reading at 100 days is outside all three windows,
        // so the 90-day high stays 9.0.
        List<XtList> l = new ArrayList<>(Arrays.asList(reading(0, 5.0f, 0, 0), reading(10, 9.0f, 2, 1),
                reading(60, 2.5f, 1, 6), reading(100, 30f, 2, 1)));
        List<XtListVo> s = XueTangDataUtils.getStatisticsData(l);
        assertEquals(3, s.size());
        assertEquals(1, s.get(0).totalNumberOfTests);
        assertEquals(5.0f, s.get(0).bloodSugarAverage, 1e-4);
        assertEquals(2, s.get(1).totalNumberOfTests);
        // (5.0 + 9.0) / 2.
        assertEquals(7.0f, s.get(1).bloodSugarAverage, 1e-4);
        assertEquals(1, s.get(1).theHighNumberOf);
        XtListVo q = s.get(2);
        assertEquals(3, q.totalNumberOfTests);
        // Among the three readings, one is normal (status 0) and one is low (status 1); the
        // status-2 reading counted as high in the 30-day window.
        assertEquals(1, q.numberOfNormal);
        assertEquals(1, q.aLowNumberOf);
        assertEquals(9.0f, q.highBloodSugar, 1e-4);
        assertEquals(2.5f, q.lowBloodSugar, 1e-4);
        // The 90-day glycation value is the HbA1c estimate of that window's own average.
        assertEquals(XueTangDataUtils.getSaccharificationValue(q.bloodSugarAverage), q.analogGlycationValue, 1e-4);
    }
}
