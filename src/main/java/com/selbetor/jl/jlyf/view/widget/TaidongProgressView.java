/*
 * Draws a horizontal progress track with event markers and a countdown badge. setDatas and
 * setRange only store values; setProgress stores cur and calls invalidate, so the other two should
 * be set before the next setProgress for their values to show. onDraw places each value in datas
 * as a dot labelled "+1" at its share of range along the track. When cur is strictly between 0 and
 * range, it draws a pin at cur and a rounded badge showing range - cur as hh:mm:ss.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class TaidongProgressView extends View {

    private List<Integer> datas;
    private int range;
    private int cur;

    public TaidongProgressView(Context context) {
        super(context);
    }

    public TaidongProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaidongProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        Paint fontpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size scales with width, e.g. a 900 px wide view gives 30 px text.
        int textsize = getWidth() / 30;
        fontpaint.setTextSize(textsize);

        Paint.FontMetricsInt fm = fontpaint.getFontMetricsInt();
        // One full text line height; it sets the track offset, the badge height and the end-cap
        // radius.
        int height = fm.bottom - fm.top;

        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);

        // The rect has equal top and bottom, so it is only a line: two text heights down, or
        // mid-height when the check below passes.
        Rect bgrect = new Rect(40, height * 2, getWidth() - 40, height * 2);
        if (height * 2 < getWidth() / 2) {
            bgrect = new Rect(40, getHeight() / 2, getWidth() - 40, getHeight() / 2);
        }
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#ff7ca4"));
        canvas.drawLine(bgrect.left, bgrect.bottom, bgrect.right, bgrect.bottom, paint);

        fontpaint.setTextAlign(Paint.Align.CENTER);
        fontpaint.setColor(Color.parseColor("#1cb8ef"));
        if (datas != null) {
            for (int i = 0; i < datas.size(); i ++) {
                // Float division places each value proportionally, e.g. left 40, width 820, value
                // 300, range 600 gives x = 450.
                float x = bgrect.left + bgrect.width() * 1.0f * datas.get(i) / (float)range;
                canvas.drawCircle(x, bgrect.bottom, 10, paint);
                canvas.drawText("+1", x, bgrect.bottom - 30, fontpaint);
            }
        }
        if (cur > 0 && cur < range) {
            // Integer arithmetic is safe here because the guard ensures 0 < cur < range, so range
            // is never zero.
            float x = bgrect.left + bgrect.width() * cur / range;
            // Float division keeps the scale fractional, e.g. 1080 px gives rate 2.16.
            float rate = getWidth() / 500f;
            // The pin starts at the track point, widens to ±6 units, and closes with a flat bottom
            // 18 units below, all scaled by rate.
            Path path = new Path();
            path.moveTo(x, bgrect.bottom);
            path.lineTo(x - 6 * rate, bgrect.bottom + 10 * rate);
            path.lineTo(x - 6 * rate, bgrect.bottom + 14 * rate);
            path.lineTo(x - 4 * rate, bgrect.bottom + 18 * rate);
            path.lineTo(x + 4 * rate, bgrect.bottom + 18 * rate);
            path.lineTo(x + 6 * rate, bgrect.bottom + 14 * rate);
            path.lineTo(x + 6 * rate, bgrect.bottom + 10 * rate);
            path.lineTo(x, bgrect.bottom);
            canvas.drawPath(path, paint);

            paint.setColor(Color.parseColor("#78e8d0"));
            fontpaint.setColor(Color.parseColor("#ffffff"));
            // The remainder is split as seconds, e.g. range - cur = 3725 gives 01:02:05.
            int second = (range - cur) % 60;
            int minute = (range - cur) / 60 % 60;
            int hour = (range - cur) / 3600;
            String str = String.format("%02d:%02d:%02d", hour, minute, second);
            float strlen = fontpaint.measureText(str);
            int r = height;
            // Badge width is text width plus one line height, leaving half a height at each end
            // for the round caps; it sits 20 units below the track.
            Rect ddrect = new Rect(0, (int) (bgrect.bottom + 20 * rate), (int) (r + strlen), (int) (bgrect.bottom + 20 * rate + height));
            // The badge is centred on x when it fits, pinned to the right edge near the end, and
            // otherwise stays at the left edge.
            if (x > ddrect.width() / 2 && x < getWidth() - ddrect.width() / 2) {
                ddrect.offset((int) (x - ddrect.width() / 2),0);
            } else if (x > bgrect.right - ddrect.width() / 2) {
                ddrect.offset(getWidth() - ddrect.width(), 0);
            }
            // The pill is a rect inset by half the height at both ends plus two circles of that
            // radius.
            canvas.drawRect(ddrect.left + height / 2, ddrect.top, ddrect.right - height / 2, ddrect.bottom, paint);
            canvas.drawCircle(ddrect.left + height / 2, ddrect.top + height / 2, height / 2, paint);
            canvas.drawCircle(ddrect.right - height / 2, ddrect.top + height / 2, height / 2, paint);

            // Centres the text vertically: (top + bottom - fm.bottom - fm.top) / 2 puts the middle
            // of the font box on the badge's middle.
            int baseLine = (ddrect.bottom + ddrect.top - fm.bottom - fm.top)/2;
            canvas.drawText(str, ddrect.centerX() , baseLine, fontpaint);
        }
    }

    public void setDatas(List<Integer> datas) {
        this.datas = datas;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setProgress(int cur) {
        this.cur = cur;
        invalidate();
    }


}
