// Stand-in for MPAndroidChart: base of the chart views. A plain View that keeps the data and axis
// settings and draws background areas, grid, axes, labels, the data, the legend and the selected
// entry with its marker. Horizontal dragging scrolls when a visible x range is set; no zooming.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.XyBgColor;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends View {
    protected ChartData mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Kept only so callers can configure it: nothing here ever draws this axis or scales data by
     * it, whereas MPAndroidChart shows a right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Transformer transformer = new Transformer(viewPortHandler);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private CustomXAxisRenderer xAxisRenderer;
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private String xDesc = "";
    private String yDesc = "";
    private List<XyBgColor> bgColors = new ArrayList<>();
    private boolean drawBgColor;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private boolean drawBorders;
    private float extraBottomOffset;
    private float visibleXRangeMax = Float.MAX_VALUE;
    private float visibleXRangeMin;
    private float viewLeft = -Float.MAX_VALUE;
    private boolean scrollable;
    private Highlight highlight;
    private Entry highlighted;
    private float downX;
    private float lastX;
    private boolean moved;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        axisLeft.setEnabled(true);
    }

    public void setData(ChartData data) {
        mData = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The description is stored but never drawn here; MPAndroidChart draws its text in the lower
     * right corner when enabled, which it is by default.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * The argument is ignored: one transformer, scaled to the left axis, is returned for either
     * side, whereas MPAndroidChart keeps a separate transformer per y axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(CustomXAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Axis titles: xDesc under the x axis on the right, yDesc above the y axis. */
    public void setXYDesc(String xDesc, String yDesc) {
        this.xDesc = xDesc == null ? "" : xDesc;
        this.yDesc = yDesc == null ? "" : yDesc;
        invalidate();
    }

    public void setDrawBgColor(boolean enabled) {
        drawBgColor = enabled;
        invalidate();
    }

    public void setBgColor(XyBgColor bgColor) {
        bgColors = new ArrayList<>();
        bgColors.add(bgColor);
    }

    /** Areas are painted in list order, so later ones lie on top. */
    public void setBgColor(ArrayList<XyBgColor> bgColors) {
        this.bgColors = bgColors;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    // The stand-in neither zooms nor flings: these switches have nothing to change.
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setDragDecelerationFrictionCoef(float coef) { }
    /**
     * Also empty, so no grid background is ever filled; in MPAndroidChart this paints the content
     * area with the grid background colour.
     */
    public void setDrawGridBackground(boolean enabled) { }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Extra room under the x labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** At most this many x units are shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMax = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMin = range;
    }

    /** Scrolls so that x is at the left edge (as far as the data allows). */
    public void moveViewToX(float x) {
        viewLeft = x;
        invalidate();
    }

    /** Extra x room on each side of the data (half a bar for bar charts). */
    protected float getXPadding() {
        return 0;
    }

    protected abstract void drawDataSet(Canvas c, DataSet<? extends Entry> set, int index);

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        float d = density;
        paint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * d);
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] b = mData.getBounds();
        xAxis.calculate(b[0] - getXPadding(), b[1] + getXPadding());
        axisLeft.calculate(b[2], b[3]);
        float full = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        float window = Math.min(full, Math.max(visibleXRangeMax, visibleXRangeMin));
        scrollable = window < full;
        viewLeft = Math.max(xAxis.mAxisMinimum, Math.min(viewLeft, xAxis.mAxisMaximum - window));
        float xMin = viewLeft;
        float xMax = viewLeft + window;

        // labels first: their sizes give the room around the content area
        paint.setTextSize(axisLeft.getTextSize() * d);
        float yLineH = paint.getFontSpacing();
        float[] yTicks = axisLeft.computeTicks(axisLeft.mAxisMinimum, axisLeft.mAxisMaximum);
        String[] yLabels = new String[yTicks.length];
        float yLabelW = 0;
        for (int i = 0; i < yTicks.length; i++) {
            yLabels[i] = axisLeft.getFormattedLabel(yTicks[i]);
            yLabelW = Math.max(yLabelW, paint.measureText(yLabels[i]));
        }
        boolean showY = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        paint.setTextSize(xAxis.getTextSize() * d);
        float xLineH = paint.getFontSpacing();
        float[] xTicks = xAxis.computeTicks(xMin, xMax);
        float shift = xAxis.isCenterAxisLabelsEnabled() && xTicks.length > 1 ? (xTicks[1] - xTicks[0]) / 2 : 0;
        List<float[]> xPos = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        int lines = 1;
        for (float t : xTicks) {
            float p = t + shift;
            if (p < xMin - 1e-3f || p > xMax + 1e-3f) {
                continue;
            }
            String s = xAxis.getFormattedLabel(t);
            xPos.add(new float[]{p, t});
            xLabels.add(s);
            if (xAxisRenderer != null) {
                lines = Math.max(lines, xAxisRenderer.getLineCount(s));
            }
        }
        boolean showX = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        List<DataSet<? extends Entry>> sets = mData.getDataSets();
        boolean showLegend = false;
        for (DataSet<? extends Entry> s : sets) {
            showLegend |= legend.isEnabled() && s.getLabel() != null && s.getLabel().length() > 0;
        }
        paint.setTextSize(legend.getTextSize() * d);
        float legendH = showLegend ? paint.getFontSpacing() + 6 * d : 0;

        RectF r = viewPortHandler.getContentRect();
        r.set(8 * d + (showY ? yLabelW + 6 * d : 0),
                12 * d + (yDesc.length() > 0 ? yLineH : 0),
                getWidth() - 16 * d,
                getHeight() - 4 * d - extraBottomOffset * d - (showX ? lines * xLineH + 4 * d : 0)
                        - (xDesc.length() > 0 ? xLineH : 0) - legendH);
        transformer.prepareMatrix(xMin, xMax, axisLeft.mAxisMinimum, axisLeft.mAxisMaximum);

        int save = c.save();
        c.clipRect(r);
        if (drawBgColor) {
            for (XyBgColor bg : bgColors) {
                paint.setColor(bg.getColor());
                c.drawRect(r.left,
                        Float.isNaN(bg.getStopY()) ? r.top : transformer.pixelY(bg.getStopY()),
                        Float.isNaN(bg.getStopX()) ? r.right : transformer.pixelX(bg.getStopX()),
                        Float.isNaN(bg.getStartY()) ? r.bottom : transformer.pixelY(bg.getStartY()), paint);
            }
        }
        paint.setColor(Color.rgb(220, 220, 220));
        paint.setStrokeWidth(d);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float t : xTicks) {
                c.drawLine(transformer.pixelX(t), r.top, transformer.pixelX(t), r.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float t : yTicks) {
                c.drawLine(r.left, transformer.pixelY(t), r.right, transformer.pixelY(t), paint);
            }
        }
        c.restoreToCount(save);

        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * d);
            c.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(axisLeft.getAxisLineWidth() * d);
            c.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }
        if (showY) {
            paint.setTextSize(axisLeft.getTextSize() * d);
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yTicks.length; i++) {
                c.drawText(yLabels[i], r.left - 6 * d, transformer.pixelY(yTicks[i]) + yLineH / 3, paint);
            }
        }
        paint.setTextSize(axisLeft.getTextSize() * d);
        paint.setColor(axisLeft.getTextColor());
        paint.setTextAlign(Paint.Align.LEFT);
        c.drawText(yDesc, 8 * d, r.top - 6 * d, paint);
        paint.setTextSize(xAxis.getTextSize() * d);
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        if (showX) {
            for (int i = 0; i < xLabels.size(); i++) {
                float px = transformer.pixelX(xPos.get(i)[0]);
                if (xAxisRenderer != null) {
                    xAxisRenderer.drawLabel(c, xLabels.get(i), px, r.bottom + 4 * d, paint);
                } else {
                    c.drawText(xLabels.get(i), px, r.bottom + 4 * d - paint.getFontMetrics().ascent, paint);
                }
            }
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(xDesc, r.right, r.bottom + 4 * d + (showX ? lines * xLineH : 0) - paint.getFontMetrics().ascent, paint);

        save = c.save();
        c.clipRect(r.left - 5 * d, r.top - 5 * d, r.right + 5 * d, r.bottom + 5 * d);
        for (int i = 0; i < sets.size(); i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            drawDataSet(c, sets.get(i), i);
        }
        c.restoreToCount(save);

        // The selection is shown as crosshair lines for every chart type; MPAndroidChart's bar
        // chart instead redraws the selected bar in the highlight colour.
        if (highlighted != null) {
            float px = transformer.pixelX(highlighted.getX());
            float py = transformer.pixelY(highlighted.getY());
            paint.setColor(sets.get(highlight.getDataSetIndex()).getHighLightColor());
            paint.setStrokeWidth(d);
            if (px >= r.left && px <= r.right) {
                c.drawLine(px, r.top, px, r.bottom, paint);
                c.drawLine(r.left, py, r.right, py, paint);
                if (marker != null) {
                    marker.refreshContent(highlighted, highlight);
                    marker.draw(c, px, py);
                }
            }
        }
        if (showLegend) {
            paint.setTextSize(legend.getTextSize() * d);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = r.left;
            float y = getHeight() - 4 * d - paint.getFontMetrics().descent;
            for (DataSet<? extends Entry> s : sets) {
                paint.setColor(s.getColor(0));
                c.drawRect(x, y - 8 * d, x + 8 * d, y, paint);
                paint.setColor(legend.getTextColor());
                c.drawText(s.getLabel(), x + 11 * d, y, paint);
                x += 11 * d + paint.measureText(s.getLabel()) + 12 * d;
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            c.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** Draws the text of an entry's value centred above (x, y), if the set shows values. */
    protected void drawValue(Canvas c, DataSet<? extends Entry> set, int index, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        // Without a set formatter, values always show one decimal here; MPAndroidChart's default
        // formatter derives its number of decimals from the data's range.
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler)
                : new DecimalFormat("0.0").format(e.getY());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * density);
        c.drawText(text, x, y - 4 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || mData == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                moved = false;
                if (getParent() != null && scrollable) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.abs(ev.getX() - downX) > 8 * density;
                if (moved && dragEnabled && scrollable) {
                    viewLeft -= transformer.valueWidth(ev.getX() - lastX);
                    invalidate();
                } else if (moved && dragEnabled && highlightPerDrag) {
                    highlightAt(ev.getX(), ev.getY(), false);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && highlightPerTap) {
                    highlightAt(ev.getX(), ev.getY(), true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Selects the entry drawn nearest to the pixel (px, py); a tap on the selected one clears it. */
    private void highlightAt(float px, float py, boolean toggle) {
        // The nearest entry is found by straight pixel distance over all sets; MPAndroidChart
        // first takes the x value closest to the touch, then the nearest entry among those.
        Entry best = null;
        int bestSet = 0;
        double bestDist = Double.MAX_VALUE;
        List<DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) {
                continue;
            }
            for (Entry e : sets.get(i).getValues()) {
                double dist = Math.hypot(transformer.pixelX(e.getX()) - px, transformer.pixelY(e.getY()) - py);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (toggle && best == highlighted) {
            best = null;
        }
        highlighted = best;
        highlight = best == null ? null : new Highlight(bestSet);
        invalidate();
    }
}
