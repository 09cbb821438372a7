/*
 * Wires ShowGifDialog's gifIv and knowTv fields and its click handler, and undoes that wiring on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the dialog
 * content must already be set, as ShowGifDialog.onCreate does before calling ButterKnife.bind.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class ShowGifDialog_ViewBinding implements Unbinder {
    private ShowGifDialog target;

    private View knowTvView;

    @UiThread
    public ShowGifDialog_ViewBinding(ShowGifDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowGifDialog_ViewBinding(final ShowGifDialog target, View source) {
        this.target = target;

        View view;
        target.gifIv = Utils.findRequiredViewAsType(source, R.id.gifIv, "field 'gifIv'", ImageView.class);
        // findRequiredView throws if the id is absent from source, and the description string
        // appears in that error.
        view = Utils.findRequiredView(source, R.id.knowTv, "field 'knowTv' and method 'onViewClicked'");
        target.knowTv = Utils.castView(view, R.id.knowTv, "field 'knowTv'", TextView.class);
        knowTvView = view;
        // Clicks are debounced and forwarded to onViewClicked, which dismisses the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShowGifDialog target = this.target;
        // A second unbind fails because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gifIv = null;
        target.knowTv = null;

        // Removing the listener drops the reference that the anonymous listener holds to target.
        knowTvView.setOnClickListener(null);
        knowTvView = null;
    }
}
