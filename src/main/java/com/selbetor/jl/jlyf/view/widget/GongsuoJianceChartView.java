/*
 * Draws a fixed grid chart: a white background, 11 horizontal and 161 vertical grid lines with
 * repeated y-axis labels, then a polyline through gspointData and small square markers for
 * tdPointList. setData stores both lists and calls invalidate, so onDraw repaints from whatever
 * lists it holds at that moment. Point positions map across the plotting rect over 0 to 40
 * horizontally, and values map over 0 to 100 vertically across its top ten rows. A null or empty
 * list skips only its own layer.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GongsuoJianceChartView extends View {
    public enum ChartType {
        taixin,
        taijian
    }

    /**
     * A plotted sample: pos is the horizontal position on the 0–40 scale and value the vertical
     * one on the 0–100 scale used by onDraw. The boxed Double arguments are unboxed, so passing
     * null throws NullPointerException.
     */
    public static class Point {
        double pos;
        double value;

        public Point(Double pos, Double value) {
            this.pos = pos;
            this.value = value;
        }
    }

    private int page;
    private ChartType type = ChartType.taixin;
    private int[] datas;
    private String[] xstr = {"0'", "1'", "2'", "3'", "4'", "5'", "6'", "7'", "8'", "9'", "10'", "11'", "12'", "13'", "14'", "15'", "16'", "17'", "18'", "19'", "20'", "21'", "22'", "23'", "24'", "25'", "26'", "27'", "28'", "29'", "30'", "31'", "32'", "33'", "34'", "35'", "36'", "37'", "38'", "39'", "40'"};
    private String[] ystr = {"100", "80", "60", "40", "20", "0"};
    private List<Point> gspointData = new ArrayList<>();
    /**
     * Horizontal positions, on the same 0–40 scale as Point.pos, of the markers drawn along the
     * top row.
     */
    private List<Double> tdPointList = new ArrayList<>();

    
    
    public GongsuoJianceChartView(Context context) {
        super(context);
    }

    public GongsuoJianceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    public GongsuoJianceChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the caller's list objects themselves, so later changes to them show on the next
     * redraw; either argument may be null.
     */
    public void setData(List<GongsuoJianceChartView.Point> gspointData, List<Double> tdPointList) {
        this.gspointData = gspointData;
        this.tdPointList = tdPointList;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
        // This width-based size only reserves the bottom margin of rect; the labels use the fixed
        // size set on p.
        int textSize = getWidth() / 40;
        Rect rect = new Rect(10, 0, getWidth() - 10, getHeight() - textSize - 10);
        paint.setStrokeWidth(2);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        p.setTextSize(19);
        p.setColor(Color.parseColor("#727578"));
        p.setTextAlign(Paint.Align.CENTER);
        // 160 minor columns, four per unit of pos, so pos 0–40 spans the full rect width; e.g. a
        // 1600 px wide rect gives xspan 10.
        float xspan = 1f * rect.width() / (40 * 4); //横轴间隔
        // Eleven rows: rows 0–9 hold the chart, and the eleventh, below the bottom grid line, is
        // left as margin.
        float yspan = 1f * rect.height() / 11; //纵轴间隔
        for (int i = 0; i <= 10; i++) {
            //first 绘制Y轴坐标
            if (i % 2 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                // Each y label is repeated every 16 minor columns (four units of pos), shifted
                // right by two minor columns.
                for (int j = 0; j < 11; j++) {
                    if (i == 0) {
                        // The top label is pushed down a full row so its baseline does not sit on
                        // the top edge; the other labels sit half a row below their line.
                        canvas.drawText(ystr[i / 2], rect.left + 2 * xspan + j * 4 * 4 * xspan, rect.top + yspan / 2 + yspan / 2, p);
                    } else {
                        canvas.drawText(ystr[i / 2], rect.left + 2 * xspan + j * 4 * 4 * xspan, rect.top + yspan / 2 + i * yspan, p);
                    }
                }
            } else {
                paint.setColor(Color.parseColor("#88ff7ca4"));
            }
            //绘制横线
            canvas.drawLine(rect.left, rect.top + i * yspan, rect.right, rect.top + i * yspan, paint);
        }
        //第二 绘制竖线
        for (int i = 0; i <= 160; i++) {
            // Every fourth line marks a whole unit of pos and gets the stronger color; all
            // vertical lines stop at the bottom grid line, not at rect.bottom.
            if (i % 4 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                canvas.drawLine(rect.left + i * xspan, rect.top, rect.left + i * xspan, rect.bottom - yspan, paint);
                if (i == 0) {
                    p.setTextAlign(Paint.Align.LEFT);
                } else if (i == 160) {
                    p.setTextAlign(Paint.Align.RIGHT);
                } else {
                    p.setTextAlign(Paint.Align.CENTER);
                }
            } else {
                paint.setColor(Color.parseColor("#B9D0D8"));
                canvas.drawLine(rect.left + i * xspan, rect.top, rect.left + i * xspan, rect.bottom - yspan, paint);
            }

        }

        paint.setColor(Color.parseColor("#72D3F5"));
        if (gspointData != null && gspointData.size() > 0) {
            for (int i = 0; i < gspointData.size(); i++) {
                float time = (float) gspointData.get(i).pos;
                float value = (float) gspointData.get(i).value;

                // Example: pos 20 in a 1600 px rect with left 10 gives x = 10 + 800 = 810; value
                // 50 with yspan 50 gives y 250 px above the zero line at rect.bottom - yspan.
                float x = rect.left + time / 40f * rect.width();
                float y = rect.bottom - yspan - value / 10 * yspan;

                // Segments join each point to the next one in list order, so a single point draws
                // nothing and unsorted pos values zig-zag.
                if (i + 1 < gspointData.size()) {
                    float nexttime = (float) gspointData.get(i + 1).pos;
                    float nextvalue = (float) gspointData.get(i + 1).value;

                    float nx = rect.left + nexttime / 40f * rect.width();
                    float ny = rect.bottom - yspan - nextvalue / 10 * yspan;
                    canvas.drawLine(x, y, nx, ny, paint);
                }
            }
        }

        paint.setColor(Color.parseColor("#303F9F"));
        paint.setAntiAlias(true);
        // Markers are 8 px squares, centred vertically in the top row and horizontally on each
        // position.
        float top = rect.top + yspan / 2 - 4;
        float bottom = rect.top + yspan / 2 + 4;
        if (tdPointList != null && tdPointList.size() > 0) {
            for (int i = 0; i < tdPointList.size(); i++) {
                float left = (float) (rect.left + (tdPointList.get(i) / 40.0 * rect.width()) - 4);
                float right = (float) (rect.left + (tdPointList.get(i) / 40.0 * rect.width()) + 4);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }


    }
}
