// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (library not served):
// a bottom dialog with a title bar (取消 / title / 确定) and up to three linked wheel columns; 确定 reports
// the picked indexes to the builder's OnOptionsSelectListener (index 0 for a column that is not shown). The
// columns open on the builder's select options.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder b;
    private final Dialog dialog;
    private final Wheel[] wheels = new Wheel[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
        Context c = b.context;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(c);
        cancel.setText("取消");
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setGravity(Gravity.CENTER);
        Button ok = new Button(c);
        ok.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            final int col = i;
            wheels[i] = new Wheel(c, b.dividerColor);
            wheels[i].setOnValueChangedListener((p, oldV, newV) -> refresh(col + 1));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (b.listener != null)
                b.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        });
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        wheels[1].setVisibility(options2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheels[2].setVisibility(options3 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        fill(wheels[0], items1, b.option1);
        fill(wheels[1], items2 == null ? null : at(items2, wheels[0].getValue()), b.option2);
        fill(wheels[2], items3 == null ? null : at(at(items3, wheels[0].getValue()), wheels[1].getValue()), b.option3);
    }

    /**
     * This stub always shows a Dialog at the bottom of the screen; the library's picker, unless
     * built as a dialog, is added to the activity's decor view instead.
     */
    public void show() {
        dialog.show();
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Refills the columns from {@code from} on to the children of the items picked before them. */
    private void refresh(int from) {
        int i1 = wheels[0].getValue(), i2 = wheels[1].getValue();
        if (from <= 1) {
            fill(wheels[1], items2 == null ? null : at(items2, i1), b.restoreItem ? 0 : i2);
            i2 = wheels[1].getValue();
        }
        if (from <= 2)
            fill(wheels[2], items3 == null ? null : at(at(items3, i1), i2), b.restoreItem ? 0 : wheels[2].getValue());
    }

    private static <E> List<E> at(List<List<E>> lists, int i) {
        return lists != null && i < lists.size() && lists.get(i) != null ? lists.get(i) : Collections.<E>emptyList();
    }

    private void fill(Wheel w, List<?> items, int keep) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) {
            Object o = items.get(i);
            String s = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
            labels[i] = s == null ? "" : s;
        }
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setMaxValue(labels.length - 1);
        w.setDisplayedValues(labels);
        w.setValue(Math.min(keep, labels.length - 1));
        w.setWrapSelectorWheel(false);
        w.setTextColor(b.textColorCenter);
        w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize,
                b.context.getResources().getDisplayMetrics()));
    }

    /** A wheel column whose selection lines take the builder's divider colour. */
    private static class Wheel extends NumberPicker {
        private final Paint line = new Paint();

        Wheel(Context c, int dividerColor) {
            super(c);
            setSelectionDividerHeight(0);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            line.setStrokeWidth(2);
            line.setColor(dividerColor);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            float h = getHeight() / 3f;
            canvas.drawLine(0, h, getWidth(), h, line);
            canvas.drawLine(0, 2 * h, getWidth(), 2 * h, line);
        }
    }
}
