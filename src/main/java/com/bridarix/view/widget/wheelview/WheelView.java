/*
 * Draws an adapter's items as a vertical wheel five rows tall, centred on currentItem, with two
 * lines framing the middle row. During a drag the finger's movement builds up in offset. Each time
 * offset passes half a row, currentItem steps by one and offset is pulled back a full row, so the
 * rows follow the finger. Releasing resets offset, and a tap picks the row under it.
 * setCurrentItem wraps or clamps the index and notifies listeners only when the index really
 * changes.
 */
package com.bridarix.view.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器:竖直显示若干项,中间一项为当前选中项;上下拖动或点上/下方的项来切换。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /**
     * Pixel shift of the rows during a drag. It stays within half a row of zero while a neighbour
     * item exists in that direction, and is zeroed on release or cancel.
     */
    private float offset;
    private float lastY, downY;
    /**
     * Row height is 2.2 times the 18sp text size; it also sets the measured height and the mapping
     * from a tap to a row.
     */
    private final int itemHeight;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(2);
        itemHeight = (int) (textSize * 2.2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the selection inside the new item range without notifying listeners; an empty
        // adapter gives index 0.
        currentItem = Math.min(currentItem, Math.max(0, count() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 循环时 index 按项数取模,否则限制在 0..项数-1 */
    public void setCurrentItem(int index) {
        int n = count();
        if (n == 0) return;
        // With n = 12, a cyclic index of -1 becomes ((-1 % 12) + 12) % 12 = 11, and a non-cyclic
        // 15 is clamped to 11.
        index = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int chars = adapter == null ? 2 : adapter.getMaximumLength();
        // The width is the longest label's character count plus two, counted in widths of the
        // digit 0; with no adapter, two characters are assumed.
        int width = (int) (textPaint.measureText("0") * (chars + 2));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (n == 0) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the glyphs are vertically centred on y rather than sitting on it.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // half = 3 draws seven rows, one beyond the five visible on each side, so a row sliding in
        // during a drag is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // distance is 0 at the centre and reaches 1 at 3.5 rows away, so alpha falls from 255
            // to 51 (255 * 0.2).
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            textPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            canvas.drawText(adapter.getItem(index), x, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent such as a scrolling container from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by more than half a row moves to the previous item. When not
                // cyclic, this stops at item 0 and offset keeps growing instead.
                while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2f && (cyclic || currentItem < count() - 1)) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap within touch slop selects by its distance from the centre: with
                    // itemHeight 100 and a tap 160 px below centre, round(1.6) = 2 items ahead.
                    setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                invalidate();
                break;
        }
        return true;
    }
}
