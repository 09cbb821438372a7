/*
 * Draws a grid chart with minute labels across and values 80 to 210 up, a green band for 110–160,
 * and a polyline of the stored data. setDatas sets the type from the array length: 180 entries
 * mean taixin, any other length means taijian. It also stores the page and calls invalidate. The
 * type and page decide how many minute columns are drawn and which minutes they are labelled with.
 * Segments are only drawn between in-range values, and an Integer.MIN_VALUE entry draws a vertical
 * marker and ends the curve.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selbetor.jl.jlyf.R;

public class TaixinChartView extends View {
    private ChartType type = ChartType.taixin;
    private int[] datas;
    private int page;

    public TaixinChartView(Context context) {
        super(context);
    }

    public TaixinChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaixinChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);


        int textsize = getWidth() / 30;
        // Leaves room above for half a label and below for the time labels.
        Rect bgrect = new Rect(0, textsize / 2 + 8, getWidth() - 2, getHeight() - textsize - 10);


        /**
         * 绘制正常范围
         */
        paint.setColor(Color.parseColor("#d6fce3"));
        // The band spans 10/26 to 20/26 of the height from the top, which by calcY is values 160
        // down to 110.
        canvas.drawRect(new Rect(bgrect.left + textsize * 3 / 2, bgrect.top + bgrect.height() * 10 / 26, bgrect.right, bgrect.top + bgrect.height() * 20 / 26), paint);
        /**
         * 绘制网格线
         */
        paint.setStrokeWidth(2);

        Paint fontpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontpaint.setTextSize(textsize - 5);
        fontpaint.setColor(getResources().getColor(R.color.bule_tooth_pattern_text));
        // taijian gets six labels starting at page * 5 minutes; taixin gets four starting at page
        // * 3, e.g. page 2 gives 6 to 9 minutes.
        String[] timestr = null;
        if (type == ChartType.taijian) {
            timestr = new String[6];
            for (int i = 0;i < timestr.length; i ++) {
                timestr[i] = page * 5 + i + "分钟";
            }
        }else {
            timestr = new String[4];
            for (int i = 0;i < timestr.length; i ++) {
                timestr[i] = page * 3 + i + "分钟";
            }
        }
        // Left margin of 1.5 text sizes is reserved for the value labels.
        float rangex = bgrect.left + textsize * 3 / 2;
        // Each labelled gap is split into four columns, so spanx is the width after the margin
        // divided by (labels - 1) * 4.
        float spanx = (bgrect.width() - rangex) * 1.0f / ((timestr.length - 1) * 4);
        for (int i = 0;i <= (timestr.length - 1) * 4 + 1; i ++) {
            if (i % 4 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                paint.setPathEffect(null);
            }else {
                paint.setColor(Color.parseColor("#8b8b8d"));
                PathEffect effects = new DashPathEffect(new float[]{10, 10}, 1);
                paint.setPathEffect(effects);
            }
            canvas.drawLine(rangex, bgrect.top, rangex, bgrect.bottom, paint);

            if (i % 4 == 0) {
                // The first label is left-aligned and the last right-aligned, so edge labels stay
                // inside the view.
                if (i / 4 == 0) {
                    fontpaint.setTextAlign(Paint.Align.LEFT);
                }else if (i/4 > 0 && i/4 < timestr.length - 1) {
                    fontpaint.setTextAlign(Paint.Align.CENTER);
                }else {
                    fontpaint.setTextAlign(Paint.Align.RIGHT);
                }
                if (!timestr[i / 4].contains("0秒")) {
                    canvas.drawText(timestr[i / 4], rangex, bgrect.bottom + textsize, fontpaint);
                }
            }

            rangex += spanx;
        }
        paint.setPathEffect(null);

        rangex = bgrect.left + textsize * 3 / 2;
        fontpaint.setTextAlign(Paint.Align.LEFT);
        // 26 rows of 5 units each, from 80 at the bottom to 210 at the top.
        float spany = bgrect.height() * 1.0f / 26;
        float rangey = bgrect.bottom;
        for (int i = 0; i <= 26; i ++) {
            paint.setColor(Color.parseColor("#8b8b8d"));
            // Every fourth row is pink and labelled 80, 100, …, 180; row 24 (200) is skipped and
            // row 26 is labelled 210 separately.
            if (i != 24 && i % 4 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));

                float fontrange = rangey + textsize / 2 - 4;
                canvas.drawText( "" + (80 + i * 5),0 , fontrange, fontpaint);
            }
            if (i == 26) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                float fontrange = rangey + textsize / 2 - 4;
                canvas.drawText( "210",0 , fontrange, fontpaint);
            }

            canvas.drawLine(rangex, rangey, bgrect.right, rangey, paint);

            rangey -= spany;
        }
        /**
         * 绘制曲线
         */
        if (datas == null || datas.length <= 0) return;
        // Each sample gets an equal share of the plot width after the margin.
        float step = (bgrect.width() - bgrect.left - textsize * 3 / 2) * 1.0f / datas.length;
        // x is the right end of the first segment (i = 1), so the curve begins one step after the
        // margin.
        float x = bgrect.left + textsize * 3 / 2 + step * 2;
        paint.setColor(Color.parseColor("#1bade6"));
        paint.setStrokeWidth(2);
        for (int i = 1; datas != null && i < datas.length ; i++) {
            // A segment is drawn only when both ends lie strictly between 80 and 210, so
            // out-of-range values leave a gap.
            if (datas[i - 1] > 80 && datas[i] > 80 && datas[i - 1] < 210 && datas[i] < 210) {
                canvas.drawLine(x - step, calcY(bgrect, datas[i - 1]), x, calcY(bgrect, datas[i]), paint);
            }
            // Integer.MIN_VALUE marks a stop: a full-height line is drawn at the previous point
            // and the curve ends.
            if (datas[i] == Integer.MIN_VALUE) {
                canvas.drawLine(x - step, bgrect.top, x - step, bgrect.bottom, paint);
                break;
            }
            x += step;
        }
    }

    /**
     * Maps 80 to the bottom and 210 to the top linearly, e.g. 145 lands at mid-height.
     */
    private float calcY(Rect bgrect, int data) {
        return bgrect.bottom - bgrect.height() * ((float)(data - 80) / (float)130);
    }


    /**
     * 设置泰信泰检数据
     * @param datas 数据集合
     * @param page  当前第几页
     */
    public void setDatas(int[] datas, int page) {
        if (datas.length == 180) {
            type = ChartType.taixin;
        } else {
            type = ChartType.taijian;
        }
        this.datas = datas;
        this.page = page;
        invalidate();
    }

    public enum ChartType {
        taixin,taijian
    }
}
