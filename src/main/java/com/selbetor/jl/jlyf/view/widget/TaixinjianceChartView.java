/*
 * Draws a 40-minute chart and a polyline through a list of points. The grid has 160 columns (four
 * per minute, labelled 0' to 40') and 16 rows of 10 units from 50 at the bottom to 210 at the top,
 * with a green band for 110–160. setTxlPoint replaces the point list and calls invalidate. onDraw
 * maps each Point's pos (minutes) to x and its value to y, joining each point to the next. Points
 * with a null pos or value break the line.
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

public class TaixinjianceChartView extends View {
    private ChartType type = ChartType.taixin;
    private int[] datas;
    private int page;
    private List<Point> txlPointData;
    private String[] xstr = {"0'", "1'", "2'", "3'", "4'", "5'", "6'", "7'", "8'", "9'", "10'", "11'", "12'", "13'", "14'", "15'", "16'", "17'", "18'", "19'", "20'", "21'", "22'", "23'", "24'", "25'", "26'", "27'", "28'", "29'", "30'", "31'", "32'", "33'", "34'", "35'", "36'", "37'", "38'", "39'", "40'"};
    private String[] ystr = {"210", "180", "150", "120", "90", "60"};

    public TaixinjianceChartView(Context context) {
        super(context);
        txlPointData = new ArrayList<>();
    }

    public TaixinjianceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        txlPointData = new ArrayList<>();
    }

    public TaixinjianceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        txlPointData = new ArrayList<>();
    }
    public void setTxlPoint( List<Point> point) {
        txlPointData = point;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);


        // textsize only sets the bottom margin and the x-label offset; label fonts use fixed
        // sizes.
        int textsize = getWidth() / 40;
        Rect bgrect = new Rect(10, 0, getWidth() - 10, getHeight() - textsize / 2);


        // stepX gives four columns per minute over 40 minutes; stepY makes each row 10 value
        // units.
        float stepX = bgrect.width() * 1.0f / 160;
        float stepY = bgrect.height() * 1.0f / 16;
        /**
         * 绘制正常范围
         */
        paint.setColor(Color.parseColor("#d6fce3"));
        // Rows 5 to 10 from the top, i.e. values 160 down to 110 under the y mapping used for
        // points.
        canvas.drawRect(new Rect(bgrect.left, bgrect.top + (int) (5 * stepY), bgrect.right, bgrect.top + (int) (10 * stepY)), paint);
        /**
         * 绘制网格线
         */
        paint.setStrokeWidth(2);

        Paint fontpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontpaint.setTextSize(25);
        fontpaint.setTextAlign(Paint.Align.CENTER);
        fontpaint.setColor(Color.parseColor("#727578"));
        fontpaint.setAntiAlias(true);

        // Every third row is a major pink line whose value label repeats 11 times, every 16
        // columns (4 minutes), offset by 2 columns.
        for (int i = 0; i <= 16; i++) {
            if (i % 3 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                // Row 0 is a major row, so the size is 23 before any text is drawn, including the
                // x labels.
                fontpaint.setTextSize(23.0f);
                for (int h = 0; h < 11; h++) {
                    if (i == 0) {
                        // The top label is pushed half a row lower so it is not clipped at the top
                        // edge.
                        canvas.drawText(ystr[i / 3], bgrect.left + 2 * stepX + h * 16 * stepX, bgrect.top + stepY / 2 - 5 + stepY / 2, fontpaint);
                    } else {
                        canvas.drawText(ystr[i / 3], bgrect.left + 2 * stepX + h * 16 * stepX, bgrect.top + stepY / 2 - 5 + i * stepY, fontpaint);
                    }
                }
            } else {
                paint.setColor(Color.parseColor("#88ff7ca4"));
            }
            canvas.drawLine(bgrect.left, i * stepY + bgrect.top, bgrect.right, i * stepY + bgrect.top, paint);
        }
        // Every fourth column is a pink minute line with its label; the rest are light blue.
        for (int i = 0; i <= 160; i++) {
            if (i % 4 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                canvas.drawLine(i * stepX + bgrect.left, bgrect.top, i * stepX + bgrect.left, bgrect.bottom, paint);
                if (i == 0) {
                    fontpaint.setTextAlign(Paint.Align.LEFT);
                } else if (i == 160) {
                    fontpaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    fontpaint.setTextAlign(Paint.Align.CENTER);
                }
                // x labels sit just below bgrect, inside the textsize / 2 bottom margin.
                canvas.drawText(xstr[i / 4], bgrect.left + i * stepX, bgrect.bottom + textsize / 3, fontpaint);


            } else {
                paint.setColor(Color.parseColor("#B9D0D8"));
                canvas.drawLine(i * stepX + bgrect.left, bgrect.top, i * stepX + bgrect.left, bgrect.bottom, paint);
            }
        }
        /**
         * 绘制点
         */
        if (txlPointData==null||txlPointData.size()<=0){
            return;
        }
        paint.setColor(Color.parseColor("#8b008b"));
        for (int i = 0; i < txlPointData.size(); i++) {
            // pos is in minutes, so pos / 40 gives the fraction of the width; a null pos is skipped.
            if (txlPointData.get(i).pos == null) {
                continue;
            }
            float pos = txlPointData.get(i).pos.floatValue();
            float x = (bgrect.left + pos / 40f * bgrect.width());
            // A list with a single point draws nothing, since a line needs two points.
            if (txlPointData.size()==1){
                break;
            }
            // Every point except the last joins to its successor; the last index goes to
            // drawLineLast, so drawLine never reads past the end.
            if (i == 0) {
                drawLine(canvas, paint, bgrect, stepY, pos, x, i);
            } else if (i == txlPointData.size() - 1) {
                drawLineLast(canvas, paint, bgrect, stepY, pos, x, i);
            } else {
                drawLine(canvas, paint, bgrect, stepY, pos, x, i);
            }
        }
    }

    /**
     * Requires values on points i and i - 1; otherwise nothing is drawn.
     */
    private void drawLineLast(Canvas canvas, Paint paint, Rect bgrect, float stepY, float pos, float x, int i) {
        if (txlPointData.get(i).value != null && txlPointData.get(i - 1).value != null) {
            float value = txlPointData.get(i).value.floatValue();
            float value_y = bgrect.bottom - (value - 50) / 10 * stepY;
            float nexttime = txlPointData.get(i).pos.floatValue();
            float  value2 = txlPointData.get(i ).value.floatValue();
            float x2 = (bgrect.left + nexttime / 40f * bgrect.width());
            float value_y2 = bgrect.bottom - (value2 - 50) / 10 * stepY;
            canvas.drawLine(x, value_y, x2, value_y2, paint);
        }
    }

    /**
     * Joins point i to i + 1 and skips the segment if either value or the next pos is null. y uses
     * (value - 50) / 10 rows, e.g. 130 is 8 rows up, at mid-height.
     */
    private void drawLine(Canvas canvas, Paint paint, Rect bgrect, float stepY, float pos, float x, int i) {
        if (txlPointData.get(i).value != null && txlPointData.get(i + 1).value != null && txlPointData.get(i + 1).pos != null) {
            float value = txlPointData.get(i).value.floatValue();
            float value_y = bgrect.bottom - (value - 50) / 10 * stepY;
            float nexttime = txlPointData.get(i + 1).pos.floatValue();
            float  value2 = txlPointData.get(i+1).value.floatValue();
            float x2 = (bgrect.left + nexttime / 40f * bgrect.width());
            float value_y2 = bgrect.bottom - (value2 - 50) / 10 * stepY;
            canvas.drawLine(x, value_y, x2, value_y2, paint);
        }
    }


    /**
     * 设置泰心数据
     *
     * @param datas 数据集合
     * @param page  当前第几页
     */
    public void setDatas(int[] datas, int page) {
        // A length of 180 selects taixin, any other length selects taijian; a null array would
        // throw here.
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
        taixin, taijian
    }

    /**
     * pos is in minutes (0–40 spans the width) and value is on the 50–210 scale; either may be
     * null.
     */
    public static class Point {
        Double pos;
        Double value;

        public Point(Double pos, Double value) {
            this.pos = pos;
            this.value = value;
        }
    }
}
