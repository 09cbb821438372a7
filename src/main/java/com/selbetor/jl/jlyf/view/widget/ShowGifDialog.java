/*
 * Dialog that plays an animated image resource near the top of the screen and closes when knowTv
 * is tapped. The constructor stores the context and the resource id. onCreate inflates the layout,
 * binds views through ButterKnife, positions the window and then loads the image into gifIv with
 * Glide.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.util.DensityUtil;

public class ShowGifDialog extends Dialog {
    private Context context;
    @BindView(R.id.gifIv)
    ImageView gifIv;
    @BindView(R.id.knowTv)
    TextView knowTv;

    /**
     * Drawable resource id handed to Glide's load in initView.
     */
    private int gif;

    public ShowGifDialog(@NonNull Context context, int gif) {
        super(context, R.style.dialogBaseTheme);
        this.context = context;
        this.gif = gif;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_show_gif);
        ButterKnife.bind(this);
        // Outside touches are ignored, so the knowTv click is this class's own way to close the
        // dialog.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        // With gravity TOP, lp.y is an offset down from the top edge, here 50 dp converted to
        // pixels.
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = DensityUtil.dip2px(context, 50);
        dialogWindow.setAttributes(lp);


        initView();
    }

    private void initView() {
        Glide.with(context).load(gif)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(new GlideDrawableImageViewTarget(gifIv,
                        3));
    }


    @OnClick(R.id.knowTv)
    public void onViewClicked() {
        dismiss();
    }
}
