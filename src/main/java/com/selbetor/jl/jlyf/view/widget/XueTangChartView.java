/*
 * Draws a chart of dated readings in mmol/L over a 7, 30 or 90 day window chosen by type, behind a
 * green band running from the start to the end of argData's first entry. The setters only store
 * input and call invalidate. onDraw reads all of it together, so argData needs at least one entry
 * before any draw, and yData needs at least eight values whenever the reading list is null or
 * empty. With readings, onDraw trims them to the window through getLastData, derives the y scale
 * from the readings and the band, and passes the points to drawLineAndCircle, which places each
 * one by its age in whole days. Without readings, only the axes, band and labels are drawn, scaled
 * from yData.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.selbetor.jl.jlyf.model.XueTangArrangeEntity;
import com.selbetor.jl.jlyf.model.XueTangTypeEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class XueTangChartView extends View {
    private float[] yData;
    /**
     * Inside onDraw, 0, 1 and 2 set num to 7, 31 and 91 days and total to 7, 30 and 90 slots; any
     * other value skips trimming and draws no points.
     */
    private int type;
    private String[] xData;
    private List<XueTangTypeEntity.XTypeData> datas = new ArrayList<>();
    private List<XueTangArrangeEntity.Data> argData;
    private int height;
    private int width;
    /**
     * Captured once when the view is built, so reading ages are measured from that moment, not
     * from each draw.
     */
    private long currentTime = System.currentTimeMillis();
    private int num = 7;
    private int total = 7;

    public XueTangChartView(Context context) {
        super(context);
    }

    public XueTangChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XueTangChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataList(List<XueTangTypeEntity.XTypeData> data) {
        datas = data;
        invalidate();
    }

    public void setYData(float[] yData) {
        this.yData = yData;
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setXdata(String[] xData) {
        this.xData = xData;
        invalidate();
    }

    public void setArrangeData(List<XueTangArrangeEntity.Data> data) {
        argData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int i;// 用于循环
        height = getHeight();
        width = getWidth();
        // Margin on the left and bottom, e.g. 20 for a 600 px view; width1 and height1 are the
        // plot's right and bottom edges.
        int textSize = width / 30;
        int width1 = width - textSize;
        int height1 = height - textSize;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20);//设置字体大小
        textPaint.setTextAlign(Paint.Align.CENTER);//居中显示
        textPaint.setColor(Color.parseColor("#737373"));

        paint.setColor(Color.parseColor("#1BB7FA"));
        paint.setStrokeWidth(2);

        canvas.drawLine(textSize, 0, textSize, height - textSize, paint);//画y轴分割线
        canvas.drawLine(textSize, height1, width1, height1, paint);//画x轴分割线

        // 大分割x轴刻度
        paint.setColor(Color.parseColor("#1BB7FA"));
        paint.setStrokeWidth(2);
        // Seven ticks split textSize..width1 into eight equal columns; the x labels, the band and
        // the points all use these positions.
        for (i = 1; i <= 7; i++) {
            canvas.drawLine((width1 - textSize) * i / 8 + textSize, height1, (width1 - textSize) * i / 8 + textSize, height1 - 20, paint);//画x轴刻度
        }

        // 画x标识
        for (i = 0; xData != null && i < xData.length; i++) {
            canvas.drawText(xData[i], (i + 1) * (width1 - textSize) / 8 + textSize, height1 + textSize - 13, textPaint);
        }
        // Y标识
        canvas.drawText("单位：mmol/L", (width1 - textSize) / 16 + textSize, 20, textPaint);
        // X标识
        canvas.drawText("日期", width1 - textSize, height1 + textSize - 13, textPaint);

        List<Float> mData = new ArrayList<>();
        List<Long> mDate = new ArrayList<>();
        mData.clear();
        mDate.clear();

        // data
        if (datas != null && datas.size() > 0) {
            // Each reading is appended, and getLastData empties both lists at the last reading
            // outside the window, leaving only the later ones. With num 7 and readings 10, 8, 5
            // and 2 days old, the clear happens after the 8-day one and the lists end as the 5 and
            // 2 day readings. If no reading or every reading lies outside the window, nothing is
            // cleared.
            for (i = 0; i < datas.size(); i++) {
                mData.add(datas.get(i).getData());
                mDate.add(datas.get(i).getDate());
                if (type == 0) {
                    num = 7;
                    getLastData(mData, mDate, i);
                } else if (type == 1) {
                    num = 31;
                    getLastData(mData, mDate, i);
                } else if (type == 2) {
                    num = 91;
                    getLastData(mData, mDate, i);
                }
            }

            float max = mData.get(0);
            float min = max;
            for (i = 0; i < mData.size(); i++) {
                if (mData.get(i) > max) {
                    max = mData.get(i);
                }
                if (mData.get(i) < min) {
                    min = mData.get(i);
                }
            }

            // The top of the scale is the highest reading plus 2, set to 25 once that reading
            // exceeds 23 (12.4 gives 14.4, 24 gives 25). A band end above that raises the top to
            // end + 2, under the same cap.
            if (max > 23) {
                max = 25;
            } else {
                max += 2;
            }
            if(argData.get(0).end>max){
                max = argData.get(0).end+2;
                if(argData.get(0).end>23){
                    max = 25;
                }
            }

            // The floor is fixed at 3, so the eight labels run from 3 to max in seven equal steps
            // of leng / 7.
            min = 3;

            float leng = max - min;
            // Locale.ROOT keeps a dot as the decimal separator, which Float.valueOf needs to parse
            // the text back; labels are rounded to one decimal.
            DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            float[] YArr = {Float.valueOf(df.format(min)), Float.valueOf(df.format(max - 6 * leng / 7)), Float.valueOf(df.format(max - 5 * leng / 7)),
                    Float.valueOf(df.format(max - 4 * leng / 7)), Float.valueOf(df.format(max - 3 * leng / 7)), Float.valueOf(df.format(max - 2 * leng / 7)), Float.valueOf(df.format(max - leng / 7)), Float.valueOf(df.format(max))};

            // 绘制矩形
            paint.setColor(Color.parseColor("#98E57F"));
            // The band spans from half a margin right of the y axis to the middle of the eighth
            // column.
            float l = textSize / 2 + textSize;
            // A value v sits ((max - v) / (leng / 7) + 1) rows of height1 / 9 down, so max lands
            // on row 1 and 3 on row 8, matching the gridlines and labels. With max 14.4 and leng
            // 11.4, an end of 10 is about 3.7 rows down. height1 / 9 is integer division, so a row
            // is a whole number of pixels.
            float t = (max-argData.get(0).end)/(leng/7) + 1;
            float tt = height1 / 9 * t;
            float r = 7.5f * (width1 - textSize) / 8 + textSize;
            float b2 = (max-argData.get(0).start)/(leng/7) + 1;
            float b = height1 / 9 * b2;

            canvas.drawRect(l, tt, r, b, paint);

            // 绘制横线
            paint.setColor(Color.parseColor("#B6B6B6"));
            paint.setStrokeWidth(1);
            for (i = 1; i <= 8; i++) {
                canvas.drawLine(textSize, i * height1 / 9, 7.7f * width1 / 8, i * height1 / 9, paint);
            }
            if(argData!=null&&argData.size()>0){
                //画推荐目标值
                canvas.drawText(argData.get(0).end+"", width1-textSize, (1+ (max-argData.get(0).end)/(leng/7)) * (height1/9)+8,textPaint);
                canvas.drawText(argData.get(0).start+"", width1-textSize, (1+ (max-argData.get(0).start)/(leng/7)) * (height1/9)+8,textPaint);
            }
            // 画Y轴刻度
            paint.setColor(Color.parseColor("#1BB7FA"));
            for (i = 0; YArr != null && i < YArr.length; i++) {
                // Label i goes on row 8 - i, which puts YArr[0], the floor, lowest and YArr[7],
                // max, on row 1.
                canvas.drawText(YArr[i]+"", textSize - 20, height1 - (i + 1) * height1 / 9+8, textPaint);
            }

            if (type == 0) {
                total = 7;
                drawLineAndCircle(canvas, textSize, width1, height1, paint, mData, mDate, max, leng);
            } else if (type == 1) {
                total = 30;
                drawLineAndCircle(canvas, textSize, width1, height1, paint, mData, mDate, max, leng);
            } else if (type == 2) {
                total = 90;
                drawLineAndCircle(canvas, textSize, width1, height1, paint, mData, mDate, max, leng);
            }
        } else {//当没有数据时的处理
            // yData[7] plus 2 is the top; a band end above 16 replaces it, and the labels are
            // rebuilt from 3 as in the reading branch.
            float max = yData[7] + 2;
            float[] yLabels = yData;
            if(argData.get(0).end>16){
                max = argData.get(0).end+2;
                if(argData.get(0).end>23){
                    max = 25;
                }
                // 按推荐值重新计算Y轴刻度
                float min = 3;
                float leng = max - min;
                DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                yLabels = new float[]{Float.valueOf(df.format(min)), Float.valueOf(df.format(max - 6 * leng / 7)), Float.valueOf(df.format(max - 5 * leng / 7)),
                        Float.valueOf(df.format(max - 4 * leng / 7)), Float.valueOf(df.format(max - 3 * leng / 7)), Float.valueOf(df.format(max - 2 * leng / 7)), Float.valueOf(df.format(max - leng / 7)), Float.valueOf(df.format(max))};

                // 绘制矩形
                paint.setColor(Color.parseColor("#98E57F"));
                float l = textSize / 2 + textSize;
                float t = (max-argData.get(0).end)/(leng/7) + 1;
                float tt = height1 / 9 * t;
                float r = 7.5f * (width1 - textSize) / 8 + textSize;
                float b2 = (max-argData.get(0).start)/(leng/7) + 1;
                float b = height1 / 9 * b2;

                canvas.drawRect(l, tt, r, b, paint);

                if(argData!=null&&argData.size()>0){
                    canvas.drawText(argData.get(0).end+"", width1-textSize, (1+ (max-argData.get(0).end)/(leng/7)) * (height1/9)+8,textPaint);
                    canvas.drawText(argData.get(0).start+"", width1-textSize, (1+ (max-argData.get(0).start)/(leng/7)) * (height1/9)+8,textPaint);
                }
            }else {
                // 绘制矩形
                paint.setColor(Color.parseColor("#98E57F"));
                // Here a value sits (max - v) / 2 rows down, at two units per row with yData[7] on
                // row 1. This lines up with the yData labels when they rise by 2 per row: yData[7]
                // of 16 gives max 18, and an end of 10 sits on row 4, the row of yData[4].
                canvas.drawRect(textSize / 2 + textSize, (max-argData.get(0).end)/2*height1/9f,
                        7.5f * (width1 - textSize) / 8 + textSize, (max-argData.get(0).start)/2*height1/9f, paint);

                // 绘制推荐值
                if(argData!=null&&argData.size()>0){
                    canvas.drawText(argData.get(0).end+"", width1-textSize, (max-argData.get(0).end)/2*height1/9f+8,textPaint);
                    canvas.drawText(argData.get(0).start+"", width1-textSize, (max-argData.get(0).start)/2*height1/9f+8,textPaint);
                }
            }
            // 画Y轴刻度
            for (i = 0; yLabels != null && i < yLabels.length; i++) {
                canvas.drawText(yLabels[i]+"", textSize - 20, height1 - (i + 1) * height1 / 9+8, textPaint);
            }
            // 横线
            paint.setColor(Color.parseColor("#B6B6B6"));
            paint.setStrokeWidth(1);
            for (i = 1; i <= 8; i++) {
                canvas.drawLine(textSize, i * height1 / 9, 7.7f * width1 / 8, i * height1 / 9, paint);
            }
        }
    }

    /**
     * much = total minus a reading's age in whole days picks its slot; e.g. a reading 2.5 days old
     * with total 7 gives 5. Each reading gets a dot, plus a segment to the next one when that
     * reading is at most a day later and lands in a higher slot.
     */
    private void drawLineAndCircle(Canvas canvas, int textSize, int width1, int height1, Paint paint, List<Float> mData, List<Long> mDate, float max, float leng) {
        for (int i = 0; i < mData.size(); i++) {
            int much = total - (int)((currentTime - mDate.get(i)) / (1000 * 60 * 60 * 24));
            if (mData.size() != 1 && mData.size() - 1 != i) {
                int much1 = total - (int)((currentTime - mDate.get(i + 1)) / (1000 * 60 * 60 * 24));
                if (mDate.get(i + 1) - mDate.get(i) <= 86400000 && much1 > much) {
                    if (type == 0) {
                        // Type 0 uses one column per day: much 7, a reading from today, sits on
                        // the seventh tick, and much 1 sits on the first.
                        canvas.drawLine((width1 - textSize) / 8 * 1 * much / 1 + textSize, ((max-mData.get(i))/(leng/7)+1)*(height1/9),
                                (width1 - textSize) / 8 * 1 * much1 / 1 + textSize, ((max-mData.get(i+1))/(leng/7)+1)*(height1/9), paint);
                    } else {
                        // Other types fit total days into six columns after column 1. With total
                        // 30, a 15-day-old reading has much 15 and sits at column 1 + 6 * 15 / 30
                        // = 4. Both divisions are integer, so x moves in whole-pixel steps.
                        canvas.drawLine((width1 - textSize) / 8 * 6 * much / total + textSize + (width1 - textSize) / 8, ((max-mData.get(i))/(leng/7)+1)*(height1/9),
                                (width1 - textSize) / 8 * 6 * much1 / total + textSize + (width1 - textSize) / 8, ((max-mData.get(i+1))/(leng/7)+1)*(height1/9), paint);
                    }
                }
            }
            if (type == 0) {
                canvas.drawCircle((width1 - textSize) / 8 * much + textSize, ((max-mData.get(i))/(leng/7)+1)*(height1/9), 3, paint);
            } else {
                canvas.drawCircle((width1 - textSize) / 8 * 6 * much / total + textSize + (width1 - textSize) / 8,
                        ((max-mData.get(i))/(leng/7)+1)*(height1/9), 3, paint);
            }
        }
    }

    /**
     * If entry i is older than num days and entry i + 1 is within them, mData and mDate are
     * cleared, and the caller's loop then refills them with entries i + 1 to the end. Finding that
     * boundary relies on datas being ordered oldest first.
     */
    private void getLastData(List<Float> mData, List<Long> mDate, int i) {
        if (i != datas.size() - 1) {
            // The day count becomes milliseconds in long arithmetic, so 91 days (7,862,400,000 ms)
            // does not overflow int.
            if ((currentTime - datas.get(i).getDate()) > num * 24 * 60 * 60 * 1000L && (currentTime - datas.get(i + 1).getDate()) <= num * 24 * 60 * 60 * 1000L) {
                mData.clear();
                mDate.clear();
            }
        }
    }
}
