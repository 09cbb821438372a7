/*
 * Draws a square 3×3 grid of circles and records the order in which a finger touches them.
 * onTouchEvent collects indices into selected through hit(). onDraw paints the selected circles,
 * the lines joining them and a trailing line to the finger. When the finger lifts, the indices are
 * joined into a digit string for onResult. cell, cx, cy and radius recompute the geometry from the
 * current size on every call, so no position survives a size change.
 */
package com.bridarix.view.widget.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 手势密码盘。手指依次划过的点(0..8)连成密码,抬起时通过 onResult 回调;reset() 清除。
 */
public class GestureLockViewGroup extends RelativeLayout {

    public interface OnGestureLockViewListener {
        void onResult(String pwd);
    }

    private static final int COUNT = 3;
    /**
     * Indices in touch order, each at most once; index i is column i % 3, row i / 3.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Latest touch point, which is also the free end of the trailing line.
     */
    private float moveX, moveY;
    private boolean touching;
    private OnGestureLockViewListener listener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; this turns it on.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setColor(0xFFFF6F91);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    /** 清除已划的点 */
    public void reset() {
        selected.clear();
        touching = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width when it is unconstrained, then both sides become the smaller one: a
        // 900×1200 spec yields a 900×900 view.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    private float cell() {
        // Uses the shorter side so the grid fits; a 900px side gives 300px cells.
        return Math.min(getWidth(), getHeight()) / (float) COUNT;
    }

    private float cx(int i) {
        // Centre of cell i: with 300px cells, index 5 is column 2, row 1, centred at (750, 450).
        return cell() * (i % COUNT + 0.5f);
    }

    private float cy(int i) {
        return cell() * (i / COUNT + 0.5f);
    }

    private float radius() {
        // The hit circle is 30% of a cell, 90px in a 300px cell, leaving gaps so passing between
        // points selects nothing.
        return cell() * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every circle gets an outline; selected ones also get a filled dot one third of the
        // radius.
        for (int i = 0; i < COUNT * COUNT; i++) {
            boolean on = selected.contains(i);
            circlePaint.setColor(on ? 0xFFFF6F91 : 0xFFBBBBBB);
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx(i), cy(i), radius(), circlePaint);
            if (on) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx(i), cy(i), radius() / 3, circlePaint);
            }
        }
        // Lines join consecutive picks in touch order.
        for (int k = 1; k < selected.size(); k++) {
            int a = selected.get(k - 1), b = selected.get(k);
            canvas.drawLine(cx(a), cy(a), cx(b), cy(b), linePaint);
        }
        if (touching && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(cx(last), cy(last), moveX, moveY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll views or pagers from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Each new touch starts a new password.
                selected.clear();
                touching = true;
                hit();
                break;
            case MotionEvent.ACTION_MOVE:
                hit();
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Touching 0, 4 and 8 reports "048". A lift with nothing selected reports nothing,
                // and the drawn selection stays until reset or the next touch.
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder pwd = new StringBuilder();
                    for (int i : selected) pwd.append(i);
                    listener.onResult(pwd.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        invalidate();
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    private void hit() {
        for (int i = 0; i < COUNT * COUNT; i++) {
            float dx = moveX - cx(i), dy = moveY - cy(i);
            // Circles already chosen are skipped, and several circles hit by one event are added
            // in index order.
            if (!selected.contains(i) && dx * dx + dy * dy <= radius() * radius()) {
                selected.add(i);
            }
        }
    }
}
