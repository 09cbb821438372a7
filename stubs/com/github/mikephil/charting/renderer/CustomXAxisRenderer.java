// Stand-in for the app's MPAndroidChart addition: draws x-axis labels that hold "\n" as several lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomXAxisRenderer {
    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
    }

    public int getLineCount(String text) {
        return text.split("\n").length;
    }

    /** Draws the lines of text one under another, centred on x, the first line's top at y. */
    public void drawLabel(Canvas c, String text, float x, float y, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], x, y - fm.ascent + i * (fm.descent - fm.ascent), paint);
        }
    }
}
