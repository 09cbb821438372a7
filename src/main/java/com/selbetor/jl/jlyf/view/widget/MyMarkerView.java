package com.selbetor.jl.jlyf.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selbetor.jl.jlyf.R;

import java.text.DecimalFormat;

/**
 * Marker shown above the selected chart point. Kind 0 shows the value (with the entry's attached
 * text, e.g. the reading time, when present); kind 2 is the blood pressure scatter chart, where x
 * is the diastolic and y the systolic value.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;
    private final int kind;

    public MyMarkerView(Context context, int layoutResource) {
        this(context, layoutResource, 0);
    }

    public MyMarkerView(Context context, int layoutResource, int kind) {
        super(context, layoutResource);
        this.kind = kind;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (kind == 2) {
            tvContent.setText("高压:" + (int) e.getY() + "\n低压:" + (int) e.getX());
        } else {
            String value = new DecimalFormat("0.#").format(e.getY());
            tvContent.setText(e.getData() != null ? e.getData() + "\n" + value : value);
        }
        super.refreshContent(e, highlight);
    }
}
