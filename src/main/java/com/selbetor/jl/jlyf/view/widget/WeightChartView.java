/*
 * Draws a weight chart on a white grid of 40 week columns and 10 rows labelled 0 to 20 in steps of
 * 2. setAllData stores three point lists from a WeightGraph and requests a redraw. onDraw then
 * plots each list, mapping a point's gestational week to x and its value to y with the same
 * formulas. The max and min lists become polylines with their last value printed past the right
 * edge, and the owner list becomes dots that are joined only between adjacent weeks.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selbetor.jl.jlyf.model.WeightGraph;

import java.util.Collections;
import java.util.List;

public class WeightChartView extends View {
    private List<WeightGraph.Max> max;
    private List<WeightGraph.Min> min;
    private List<WeightGraph.Owner> owner;

    public WeightChartView(Context context) {
        super(context);
    }

    public WeightChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The owner list is reversed in place before drawing, so onDraw walks it in the opposite order
     * to the one getOwner returned.
     */
    public void setAllData(WeightGraph weightGraph){
        max = weightGraph.getMax();
        min = weightGraph.getMin();
        owner = weightGraph.getOwner();
        Collections.reverse(owner);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
        String[] ystr = {"20", "18", "16", "14", "12", "10", "8", "6", "4", "2", "0"};
        String[] xstr = {"1", "4", "7", "10", "13", "16", "19", "22", "25", "28", "31", "34", "37", "40"};

        int textSize = (getWidth()) / 40;
        int i=0;
        // Leaves 22 px on the left for y labels, half a textSize at the top, and 30 px on the
        // right and bottom for the end values and x labels; textSize is width / 40, e.g. 20 for an
        // 800 px view.
        Rect graphRect = new Rect(0 + 22, 0 + textSize / 2, getWidth() - 30, getHeight() - 30);
        // There is one column per week and one row per 2 units, so a value v sits at bottom - v *
        // hSpacing / 2; v = 8 lands 4 rows up, on the line labelled 8.
        float wSpacing = graphRect.width() * 1.0f / 40;
        float hSpacing = graphRect.height() * 1.0f / 10;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#9EDEFE"));
        textPaint.setAntiAlias(true);

        paint.setColor(Color.parseColor("#9EDEFE"));
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // Only the bottom line (i = 10) and, in the next loop, the left line (i = 0) are 3 px
        // thick, serving as the axes.
        for (i = 0; i <= 10; i++) {
            if (i == 10) {
                paint.setStrokeWidth(3);
            }
            canvas.drawLine(graphRect.left, graphRect.top + i * hSpacing, graphRect.right, graphRect.top + i * hSpacing, paint);
        }
        paint.setStrokeWidth(1);
        for (i = 0; i <= 40; i++) {
            if (i == 0) {
                paint.setStrokeWidth(3);
            } else {
                paint.setStrokeWidth(1);
            }
            canvas.drawLine(graphRect.left + i * wSpacing, graphRect.top, graphRect.left + i * wSpacing, graphRect.bottom, paint);
        }
        for (i = 0; i <= 10; i++) {
            canvas.drawText(ystr[i], graphRect.left - 12, graphRect.top + textSize / 4 + i * hSpacing, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (i = 0; i < xstr.length; i++) {
            // Labels every third week from week 1, at the x that a point of that week gets; the
            // last label, 40, falls on the right edge since 1 + 13 * 3 = 40 columns.
            canvas.drawText(xstr[i], (graphRect.left + 1 * wSpacing) + i * 3 * wSpacing, graphRect.bottom + 20, textPaint);
        }
        paint.setStrokeWidth(1);
        textPaint.setTextSize(15);

        // Max
        for(i=0;max!=null&&i<max.size();i++){
            float x = graphRect.left+max.get(i).getGestationalWeek()*wSpacing;
            float y = graphRect.bottom-max.get(i).getHeigherVal()*hSpacing/2;
            if(i!=max.size()-1){
                float x2 = graphRect.left+max.get(i+1).getGestationalWeek()*wSpacing;
                float y2 = graphRect.bottom-max.get(i+1).getHeigherVal()*hSpacing/2;
                // Odd-indexed segments are painted white like the background, so only every other
                // segment of the max line shows.
                if(i%2==1){
                    paint.setColor(Color.parseColor("#FFFFFFFF"));
                }else {
                    paint.setColor(Color.parseColor("#FC6C9F"));
                }
                canvas.drawLine(x, y, x2, y2, paint);
            }
        }
        if(max!=null){
            // Prints the last point's value beside the right edge, at that point's height.
            canvas.drawText(max.get(max.size()-1).getHeigherVal()+"",graphRect.right+textSize/3+3,graphRect.bottom-max.get(max.size()-1).getHeigherVal()*hSpacing/2,textPaint);
        }

        // Min
        for(i=0;min!=null&&i<min.size();i++){
            float x = graphRect.left+min.get(i).getGestationalWeek()*wSpacing;
            float y = graphRect.bottom-min.get(i).getHeigherVal()*hSpacing/2;
            if(i!=min.size()-1){
                float x2 = graphRect.left+min.get(i+1).getGestationalWeek()*wSpacing;
                float y2 = graphRect.bottom-min.get(i+1).getHeigherVal()*hSpacing/2;
                // Uses the same alternating pink and white segments as the max line.
                if(i%2==1){
                    paint.setColor(Color.parseColor("#FFFFFFFF"));
                }else {
                    paint.setColor(Color.parseColor("#FC6C9F"));
                }
                canvas.drawLine(x, y, x2, y2, paint);
            }
        }
        if(min!=null){
            canvas.drawText(min.get(min.size()-1).getHeigherVal()+"",graphRect.right+textSize/3+3,graphRect.bottom-min.get(min.size()-1).getHeigherVal()*hSpacing/2,textPaint);
        }

        // Owner
        paint.setColor(Color.parseColor("#FC6C9F"));
        for(i=0;owner!=null&&i<owner.size();i++) {
            float x = graphRect.left + owner.get(i).getGestationalWeek() * wSpacing;
            float y = graphRect.bottom - owner.get(i).getHeigherVal() * hSpacing / 2;
            // The first point past week 40 ends the loop, so every point after it is skipped too.
            if(owner.get(i).getGestationalWeek()>40){
                break;
            }
            if(i!=owner.size()-1){
                if(owner.get(i+1).getGestationalWeek()<=40){
                    // A segment needs points exactly one week apart, with both values in 0..20;
                    // for weeks 12, 13 and 15, only 12 and 13 are joined.
                    if(owner.get(i+1).getGestationalWeek()-owner.get(i).getGestationalWeek()==1){
                        if(owner.get(i).getHeigherVal()<=20&&owner.get(i+1).getHeigherVal()<=20&&owner.get(i).getHeigherVal()>=0&&owner.get(i+1).getHeigherVal()>=0){
                            float x2 = graphRect.left+owner.get(i+1).getGestationalWeek()*wSpacing;
                            float y2 = graphRect.bottom-owner.get(i+1).getHeigherVal()*hSpacing/2;
                            canvas.drawLine(x, y, x2, y2, paint);
                        }
                    }
                }
            }
            // Every in-range point still gets a 3 px dot, so weeks without a segment appear as
            // lone dots.
            if(owner.get(i).getHeigherVal()<=20&&owner.get(i).getHeigherVal()>=0){
                canvas.drawCircle(x,y,3,paint);
            }
        }
    }
}
