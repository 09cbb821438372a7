// Stand-in for the app's MPAndroidChart addition: a coloured background area of an Xy chart.
// XyBgColor() with setStartY/setStopY is a band across the whole width; XyBgColor(x, y, color)
// is the rectangle from the axes' minimum corner up to (x, y). NaN bounds mean the chart's edge.
package com.github.mikephil.charting.data;

public class XyBgColor {
    private float stopX = Float.NaN;
    private float startY = Float.NaN;
    private float stopY = Float.NaN;
    private int color;

    public XyBgColor() {
    }

    public XyBgColor(float x, float y, int color) {
        this.stopX = x;
        this.stopY = y;
        this.color = color;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setStopY(float stopY) {
        this.stopY = stopY;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getStopX() {
        return stopX;
    }

    public float getStartY() {
        return startY;
    }

    public float getStopY() {
        return stopY;
    }

    public int getColor() {
        return color;
    }
}
