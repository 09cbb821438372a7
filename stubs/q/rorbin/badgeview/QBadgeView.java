// Stand-in for QBadgeView's q.rorbin.badgeview.QBadgeView (library not served; the checked-in
// q.rorbin.badgeview.R stays as it is): a view laid over its target (in the target parent's overlay)
// that draws a red badge with the number at the target's top-right corner; 0 hides it, above 99 shows "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;
    private float offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        bg.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        offsetX = offsetY = px(1, TypedValue.COMPLEX_UNIT_DIP);
    }

    /**
     * Puts this view in the target parent's overlay and lays it over the target's bounds, whereas
     * the library wraps the target in a container view of its own; here the target must already
     * sit in a ViewGroup parent.
     */
    public QBadgeView bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        place();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        text.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    /** Distances of the badge from the target's right and top edges. */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    private void place() {
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        invalidate();
    }

    private float px(float v, int unit) {
        return TypedValue.applyDimension(unit, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number <= 0)
            return;
        String s = number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics fm = text.getFontMetrics();
        float pad = text.getTextSize() / 3;
        float h = fm.descent - fm.ascent + pad;
        float w = Math.max(h, text.measureText(s) + 2 * pad);
        RectF r = new RectF(getWidth() - offsetX - w, offsetY, getWidth() - offsetX, offsetY + h);
        canvas.drawRoundRect(r, h / 2, h / 2, bg);
        canvas.drawText(s, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2, text);
    }
}
