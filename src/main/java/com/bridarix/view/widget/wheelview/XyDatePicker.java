/*
 * Builds a popup anchored at the bottom of the screen, with a cancel/title/confirm bar above three
 * wheels for year, month and day. Years run from the current year minus 100 to the current year
 * plus 10, while months and days wrap around. A change of year or month rebuilds the day adapter
 * so its length fits that month, and confirm composes the date string from the three wheel
 * indices. The picked flag decides in the dismiss listener whether cancel() is reported, so any
 * dismissal without confirm counts as a cancel.
 */
package com.bridarix.view.widget.wheelview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的年/月/日滚轮日期选择。确定时回调 onClick("yyyy-MM-dd"),取消或点外部关闭时回调 cancel()。
 */
public class XyDatePicker extends PopupWindow {

    public interface DatePickListener {
        void onClick(String time);

        void cancel();
    }

    private final Activity activity;
    private final WheelView wvYear, wvMonth, wvDay;
    private final int minYear;
    /**
     * Set just before dismiss() on confirm, so the dismiss listener skips cancel().
     */
    private boolean picked;

    /**
     * @param date 初始日期 yyyy-MM-dd,无法解析时为今天
     */
    public XyDatePicker(Activity activity, String date, final DatePickListener listener) {
        super(activity);
        this.activity = activity;
        Calendar cal = Calendar.getInstance();
        try {
            // On ParseException, cal keeps the current date and time.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            // 保持今天
        }
        // Based on today's year rather than the parsed date, so a date before minYear gives a
        // negative index that the non-cyclic year wheel clamps to 0.
        minYear = Calendar.getInstance().get(Calendar.YEAR) - 100;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button("取消", Color.parseColor("#999999"));
        TextView title = button("选择日期", Color.parseColor("#333333"));
        TextView ok = button("确定", Color.parseColor("#FF6F91"));
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wvYear = new WheelView(activity);
        wvMonth = new WheelView(activity);
        wvDay = new WheelView(activity);
        wvYear.setAdapter(new NumericWheelAdapter(minYear, minYear + 110, "%d年"));
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d月"));
        wvMonth.setCyclic(true);
        wvDay.setCyclic(true);
        wvYear.setCurrentItem(cal.get(Calendar.YEAR) - minYear);
        // Calendar.MONTH is zero-based, like the month wheel's index: January is index 0 and is
        // shown as 01月.
        wvMonth.setCurrentItem(cal.get(Calendar.MONTH));
        // The day adapter must exist before the day is set, because setCurrentItem returns early
        // when there are zero items.
        updateDays();
        wvDay.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Registered only after initial positioning, so those setCurrentItem calls do not rebuild
        // the day wheel again.
        wvYear.addChangingListener(monthChanged);
        wvMonth.addChangingListener(monthChanged);
        for (WheelView wv : new WheelView[]{wvYear, wvMonth, wvDay}) {
            wheels.addView(wv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs the dismiss listener, so picked must already be true at this
                // point.
                picked = true;
                dismiss();
                // Indices become one-based month and day numbers, so month index 2 and day index 4
                // are written as 03 and 05.
                listener.onClick(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        minYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!picked) listener.cancel();
            }
        });
    }

    /** 在页面底部显示 */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(activity);
        // 14 dp of padding, converted to pixels with the screen density.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }

    /** 按所选年月更新日的范围 */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() drops the time and other fields, so only the year, the zero-based month and day
        // 1 are set; getActualMaximum then gives 28 to 31.
        c.set(minYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // setAdapter clamps the kept day index, so day 31 (index 30) becomes 30 (index 29) when
        // switching to a 30-day month.
        wvDay.setAdapter(new NumericWheelAdapter(1, days, "%02d日"));
    }
}
