/*
 * Stores three ImageView fields of a MessageHomeActivity and wires three clickable rows to a
 * single debouncing listener that calls onViewClicked with the clicked view. The row views are
 * kept in the view2131230000, view2131230001 and view2131230002 fields so unbind can detach the
 * listener later. unbind then nulls the activity's fields and can succeed only once.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

/**
 * Binds the three badge icons and the three rows, whose clicks call onViewClicked.
 */
public class MessageHomeActivity_ViewBinding implements Unbinder {
    private MessageHomeActivity target;
    private View view2131230000;
    private View view2131230001;
    private View view2131230002;

    @UiThread
    public MessageHomeActivity_ViewBinding(MessageHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageHomeActivity_ViewBinding(final MessageHomeActivity target, View source) {
        this.target = target;

        target.zxIv = Utils.findRequiredViewAsType(source, R.id.zxIv, "field 'zxIv'", ImageView.class);
        target.ptIv = Utils.findRequiredViewAsType(source, R.id.ptIv, "field 'ptIv'", ImageView.class);
        target.readNoticeIv = Utils.findRequiredViewAsType(source, R.id.readNoticeIv, "field 'readNoticeIv'", ImageView.class);
        // One listener instance serves all three rows, so onViewClicked must tell them apart by
        // the view passed in. DebouncingOnClickListener filters rapid repeat taps before calling
        // doClick.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // The quoted text names the handler in the exception thrown when the row id is missing
        // from the layout.
        view2131230000 = Utils.findRequiredView(source, R.id.platformMessageRl, "method 'onViewClicked'");
        view2131230000.setOnClickListener(click);
        view2131230001 = Utils.findRequiredView(source, R.id.readNoticeRl, "method 'onViewClicked'");
        view2131230001.setOnClickListener(click);
        view2131230002 = Utils.findRequiredView(source, R.id.consultYourDoctorRl, "method 'onViewClicked'");
        view2131230002.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind throw instead of silently
        // repeating.
        this.target = null;

        target.zxIv = null;
        target.ptIv = null;
        target.readNoticeIv = null;

        // Removing the listener drops the rows' reference to the anonymous listener, which
        // captures the activity.
        view2131230000.setOnClickListener(null);
        view2131230000 = null;
        view2131230001.setOnClickListener(null);
        view2131230001 = null;
        view2131230002.setOnClickListener(null);
        view2131230002 = null;
    }
}
