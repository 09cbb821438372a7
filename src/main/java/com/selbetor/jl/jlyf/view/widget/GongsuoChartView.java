/*
 * A custom view that draws a time chart on a white background. It draws vertical grid lines with
 * time labels along the bottom, eleven horizontal lines labelled 0 to 100 at every second line, a
 * blue line through the datas samples, and small markers at the tdDatas positions. setDatas stores
 * both arrays and the page, picks the label layout from the sample count, and triggers a redraw.
 * The marker loop divides by datas.length, so a non-null tdDatas needs a non-null datas, and
 * setDatas always sets the two together.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selbetor.jl.jlyf.R;

import java.util.List;

public class GongsuoChartView extends View {
    /**
     * Chooses the bottom labels: taixin uses four fixed labels from 0 seconds to 3 minutes, and
     * taijian uses six labels based on the page.
     */
    public enum ChartType {
        taixin,
        taijian
    }

    private ChartType type = ChartType.taixin;

    public GongsuoChartView(Context context) {
        super(context);
    }

    public GongsuoChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GongsuoChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private long startTime;
    private List<Long> tdDatas;
    private int page;
    private int[] datas;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);

        // Every size scales with the width; a 600 px wide view gives a textSize of 20. The plot
        // rectangle leaves room for label text above and below it.
        int textSize = getWidth() / 30;

        Rect rect = new Rect(0, textSize / 2 + 10, getWidth() - 2, getHeight() - textSize - 10);
        paint.setStrokeWidth(2);

        Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setTextSize(textSize - 5);
        fontPaint.setColor(getResources().getColor(R.color.bule_tooth_pattern_text));

        String[] names = new String[]{
                "0秒", "1分钟", "2分钟", "3分钟"
        };

        if (type == ChartType.taijian) {
            names = new String[6];
            for (int i = 0; i < 6; i++) {
                // Labels count up from page times 5; page 2 gives 10 to 15 minutes.
                names[i] = page * 5 + i + "分钟";
            }
        }

        // The plot starts 1.5 text sizes from the left to leave room for the value labels; with
        // textSize 20, it starts at x = 30.
        float x = rect.left + textSize * 3 / 2;
        float w = rect.width() - x;
        // Each gap between labels is split into four, so four labels make 12 steps. Solid pink
        // lines fall on the labels, and dashed grey lines fall between them.
        float wd = 1f * w / ((names.length - 1) * 4);
        for (int i = 0; i <= (names.length - 1) * 4 + 1; i++) {
            if (i % 4 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                paint.setPathEffect(null);
            } else {
                paint.setColor(Color.parseColor("#8b8b8d"));
                DashPathEffect effect = new DashPathEffect(new float[]{10, 10}, 1);
                paint.setPathEffect(effect);
            }
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);

            // j is the label index. The first label is left-aligned and the last is right-aligned
            // so their text stays inside the view, while the middle labels are centred.
            if (i % 4 == 0) {
                int j = i / 4;
                if (j == 0) {
                    fontPaint.setTextAlign(Paint.Align.LEFT);
                } else if (j > 0 && j < names.length - 1) {
                    fontPaint.setTextAlign(Paint.Align.CENTER);
                } else {
                    fontPaint.setTextAlign(Paint.Align.RIGHT);
                }
                // The "0秒" label is never drawn; only the fixed four-label list contains it.
                if (!names[j].contains("0秒")) {
                    canvas.drawText(names[j], x, rect.bottom + textSize, fontPaint);
                }
            }

            x = x + wd;
        }

        paint.setPathEffect(null);
        fontPaint.setTextAlign(Paint.Align.LEFT);
        // Ten bands from the bottom up. Every even line is pink and labelled i*10, giving 0, 20,
        // up to 100.
        float h = 1f * rect.height() / 10;
        float y = rect.bottom;
        for (int i = 0; i <= 10; i++) {
            paint.setColor(Color.parseColor("#8b8b8d"));
            if (i % 2 == 0) {
                paint.setColor(Color.parseColor("#ff7ca4"));
                // Shifts the baseline down about half a text size so each label sits roughly
                // centred on its line.
                float ty = y + textSize / 2 - 4;

                canvas.drawText((i * 10) + "", 0, ty, fontPaint);
            }

            canvas.drawLine(rect.left + textSize * 3 / 2, y, rect.right, y, paint);
            y = y - h;
        }

        if (datas != null && datas.length > 0) {
            // s is the horizontal step per sample across the plot width.
            float s = 1f * (rect.width() - rect.left - textSize * 3 / 2) / datas.length;
            float startX = rect.left + textSize * 3 / 2;
            // x starts two steps in, so sample i-1 is drawn at x - s and sample i at x.
            x = startX + 2 * s;
            paint.setColor(Color.parseColor("#1bade6"));
            paint.setStrokeWidth(2);
            for (int i = 1; datas != null && i < datas.length; i++) {
                // A segment is drawn only when both samples lie strictly between 0 and 100, so
                // values out of that range leave gaps.
                if (datas[i - 1] > 0 && datas[i] > 0 && datas[i - 1] < 100 && datas[i] < 100) {
                    canvas.drawLine(x - s, calcY(rect, datas[i - 1]), x, calcY(rect, datas[i]), paint);
                }
                // A sample of Integer.MIN_VALUE draws a full-height line at the previous sample's
                // x and ends the line drawing.
                if (datas[i] == Integer.MIN_VALUE) {
                    canvas.drawLine(x - s, rect.top, x - s, rect.bottom, paint);
                    break;
                }
                x = x + s;
            }
        }

        // The markers sit in a 6 px tall strip centred in the top band.
        float top = rect.top + rect.height() / 10 / 2 - 3;
        float bottom = rect.top + rect.height() / 10 / 2 + 3;

        paint.setColor(Color.parseColor("#0700B2"));
        for (int i = 0; tdDatas != null && i < tdDatas.size(); i++) {
            // Positions each marker as the fraction value / (datas.length * 1000) of the plot
            // width. With 180 samples, a value of 90000 lands at the middle, with a 6 px wide box
            // around it.
            float left = rect.left + textSize * 3 / 2 + 1f * (tdDatas.get(i)) / (datas.length * 1000) * (rect.width() - textSize * 3 / 2) - 3;
            float right = rect.left + textSize * 3 / 2 + 1f * (tdDatas.get(i)) / (datas.length * 1000) * (rect.width() - textSize * 3 / 2) + 3;

            // Markers whose left edge falls before the plot start are skipped.
            if ((left < rect.left + textSize * 3 / 2)) {
                continue;
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    private float calcY(Rect rect, int value) {
        // Maps 0 to the bottom edge and 100 to the top edge; 50 lands at the vertical midpoint.
        return rect.bottom - (rect.height() * (((float) (0 + value)) / 100f));
    }

    public void setDatas(int[] datas, List<Long> tdDatas, int page) {
        // Exactly 180 samples select the taixin layout; any other length selects taijian. A null
        // datas throws here.
        if (datas.length == 180) {
            type = ChartType.taixin;
        } else {
            type = ChartType.taijian;
        }
        this.datas = datas;
        this.tdDatas = tdDatas;
        this.page = page;
        invalidate();
    }
}
