// Stand-in for MPAndroidChart: maps chart values to pixels inside the view port and back.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin, xMax, yMin, yMax;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown in the view port; empty ranges are widened to 1. */
    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax > xMin ? xMax : xMin + 1;
        this.yMin = yMin;
        this.yMax = yMax > yMin ? yMax : yMin + 1;
    }

    public float pixelX(float x) {
        RectF c = viewPortHandler.getContentRect();
        return c.left + (x - xMin) / (xMax - xMin) * c.width();
    }

    public float pixelY(float y) {
        RectF c = viewPortHandler.getContentRect();
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    /** Width in x units of the given number of pixels. */
    public float valueWidth(float pixels) {
        return pixels / viewPortHandler.getContentRect().width() * (xMax - xMin);
    }
}
