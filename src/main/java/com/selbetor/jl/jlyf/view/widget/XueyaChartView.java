/*
 * Draws a line chart on a white background: two horizontal colored bands at fixed value ranges, x
 * and y axes with tick labels taken from marker lists, then two point series drawn as polylines
 * with circular markers. The setters only store the ranges, markers and series. Only setxMakrs
 * calls invalidate, so the other values should be set before it, or the caller must invalidate the
 * view. Every coordinate is mapped into a content rectangle whose margins scale with the view
 * width. The y axis is scaled over yMin..yMax, and each series turns its markers red outside its
 * own fixed band.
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

public class XueyaChartView extends View {

    private List<Marker> xMarks = new ArrayList<>();
    private List<Marker> yMarks = new ArrayList<>();

    /**
     * Number of horizontal units the content width is split into; it starts at 1, so the x step
     * equals the full width until set.
     */
    private int xRange = 1;
    private float yMax;
    private float yMin;

    public XueyaChartView(Context context) {
        super(context);
    }

    public XueyaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XueyaChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setxMakrs(List<Marker> xMakrs) {
        this.xMarks = xMakrs;
        invalidate();
    }

    public void setyMarks(List<Marker> yMarks) {
        this.yMarks = yMarks;
    }

    /**
     * A zero or negative range is ignored and the previous value is kept.
     */
    public void setxRange(int xRange) {
        if(xRange>0) {
            this.xRange = xRange;
        }
    }

    /**
     * Accepted only when yMax > yMin, so the divisor used for the y scale in onDraw is positive;
     * for example (40, 200) gives a span of 160.
     */
    public void setyRange(int yMin,int yMax){
        if(yMax-yMin>0) {
            this.yMin = yMin;
            this.yMax = yMax;
        }
    }

    /**
     * Both series are drawn in this order, so lineDy's lines and markers paint over lineGy's.
     */
    List<Point> lineGy=new ArrayList<>();
    List<Point> lineDy=new ArrayList<>();

    public void setGy(List<Point> line) {
        lineGy = line;
    }
    public void setDy(List<Point> line) {
        lineDy = line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#ffffff"));
        Rect background = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(background, mPaint);

        // Text size follows the width: a 600px wide view gives 20px text.
        int fontsize = getWidth() / 30;

        // The left margin leaves three font sizes for y labels and the bottom margin one for x
        // labels; at 600x400 this gives content (70, 20, 590, 370).
        Rect content = new Rect(10 + fontsize * 3, 10+fontsize/2, getWidth() - 10, getHeight() - 10 - fontsize);

        // Pixels per value unit; a value v lands at content.bottom - scale * (v - yMin), e.g.
        // height 350 over 40..200 gives scale 2.1875, and v = 90 lands near y 260.6.
        float scale = content.height() * 1f / (yMax - yMin);
        float top = (content.bottom - scale * (60 - yMin));
        float bottom = (content.bottom - scale * (90 - yMin));
        mPaint.setColor(Color.parseColor("#edffdb"));
        // Larger values have smaller y, so the y computed for 90 is the rectangle's top edge and
        // the one for 60 its bottom.
        Rect bg = new Rect(content.left, (int)bottom, content.right, (int)top);
        canvas.drawRect(bg, mPaint);

        top = (content.bottom - scale * (90 - yMin));
        bottom = (content.bottom - scale * (140 - yMin));
        mPaint.setColor(Color.parseColor("#c5fffd"));
        bg = new Rect(content.left, (int)bottom, content.right, (int)top);
        canvas.drawRect(bg, mPaint);

        mPaint.setColor(Color.parseColor("#000000"));
        Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setColor(Color.parseColor("#ff7ca4"));
        fontPaint.setTextSize(fontsize);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);

        float step = content.width() * 1f / xRange;
        for (Marker m : xMarks) {
            float x = content.left + step * m.pos;
            canvas.drawLine(x, content.bottom, x, content.bottom - 10, mPaint);
            // A label at pos 0 is left-aligned so it starts at the axis. A label at xRange or
            // beyond is right-aligned so it ends at the tick. All others are centered.
            if (m.pos == 0) {
                fontPaint.setTextAlign(Paint.Align.LEFT);
            } else if (m.pos > 0 && m.pos < xRange) {
                fontPaint.setTextAlign(Paint.Align.CENTER);
            } else {
                fontPaint.setTextAlign(Paint.Align.RIGHT);
            }
            canvas.drawText(m.name, x, content.bottom + fontsize, fontPaint);
        }


        canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);

        scale = content.height() * 1f / (yMax - yMin);
        fontPaint.setTextAlign(Paint.Align.LEFT);
        for (Marker m : yMarks) {
            float y = content.bottom - scale * (m.pos - yMin);
            canvas.drawLine(content.left, y, content.left + 10, y, mPaint);
            // Y labels all start at x = 10 in the left margin, with their baseline on the tick.
            canvas.drawText(m.name, 10, y, fontPaint);
        }
        float xStep = content.width() * 1f / xRange;
        float yStep = content.height() * 1f / (yMax - yMin);
        List<List<Point>> arr = new ArrayList<>();
        arr.add(lineGy);
        arr.add(lineDy);
        for (List<Point> line : arr) {
            int normoColor = Color.parseColor("#1cb8ef");
            if (line == lineDy) normoColor = Color.parseColor("#78e8d0");
            mPaint.setColor(normoColor);
            mPaint.setStrokeWidth(2);
            // The -1 values mean no previous point yet, so a segment is drawn only once both
            // stored coordinates are positive.
            float lastX = -1;
            float lastY = -1;
            for (Point p : line) {
                float x = content.left + xStep * p.pos;
                float y = content.bottom - (p.value - yMin) * yStep;
                if (lastX > 0 && lastY > 0) {
                    canvas.drawLine(x, y, lastX, lastY, mPaint);
                }
                lastX = x;
                lastY = y;
            }
            // Markers come in a second pass so each circle sits on top of the line segments.
            for (Point p : line) {
                float x = content.left + xStep * p.pos;
                float y = content.bottom - (p.value - yMin) * yStep;
                mPaint.setColor(normoColor);
                if (line == lineGy) {
                    // Values of exactly 90 or 140 still count as in range for this series, while
                    // 60 and 90 are the bounds for the other series.
                    if (p.value > 140 || p.value < 90) {
                        mPaint.setColor(Color.parseColor("#ff0000"));
                    }
                } else if (line == lineDy) {
                    if (p.value > 90 || p.value < 60) {
                        mPaint.setColor(Color.parseColor("#ff0000"));
                    }
                }
                // A 5px colored dot covered by a 2px white dot leaves a ring.
                canvas.drawCircle(x, y, 5, mPaint);
                mPaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(x, y, 2, mPaint);
            }
        }
    }

    /**
     * A tick at an integer unit position, with its label text.
     */
    public static class Marker {
        int pos;
        String name;

        public Marker(int pos, String name) {
            super();
            this.pos = pos;
            this.name = name;
        }
    }

    /**
     * One data point at an integer x unit, with a float value on the y scale.
     */
    public static class Point{
        int pos;
        float value;

        public Point(int pos, float value) {
            this.pos = pos;
            this.value = value;
        }
    }
}
