/*
 * Shows a message in a dialog that outside touches cannot cancel, closed only by its one button.
 * Views are bound in onCreate, after the layout is set.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.jl.jlyf.R;

public class ToastDialog extends Dialog {
    @BindView(R.id.msgTv)
    TextView msgTv;
    @BindView(R.id.knowTv)
    TextView knowTv;
    private Context context;
    private String msg;

    public ToastDialog(@NonNull Context context, String msg) {
        super(context, R.style.dialogBaseTheme);
        this.context = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_toast);
        // Binding must follow setContentView, because it looks up the views in the dialog's
        // window.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // The leading spaces indent the first line of the message.
        msgTv.setText("        " + msg);
    }

    @OnClick(R.id.knowTv)
    public void onViewClicked() {
        dismiss();
    }
}
