/*
 * A modal dialog that shows an exercise item's name and a calorie text, lets the user choose a
 * duration in minutes with a wheel picker, and returns the minutes on save. minute starts at 30,
 * and each picker choice replaces it. onConfirm receives whatever value minute holds at save time.
 * The listener must be set before save or cancel is tapped.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InstItem;

/**
 * 添加运动Dialog
 */

public class AddMotionDialog extends Dialog {
    @BindView(R.id.cancelBt)
    Button cancelBt;
    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.motionnameTv)
    TextView motionnameTv;
    @BindView(R.id.calorieTv)
    TextView calorieTv;
    @BindView(R.id.minuteTv)
    TextView minuteTv;
    /**
     * The duration before any picker choice; it is also the value the picker opens at.
     */
    private int minute = 30;
    private Context context;
    private InstItem data;
    private AddMotionDialogListener addMotionDialogListener;

    public AddMotionDialog(@NonNull Context context, InstItem data) {
        super(context, R.style.dialogBaseTheme);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_motion);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        //装载数据
        motionnameTv.setText(data.bloodName);
        // bloodValue must be a decimal integer string, or Integer.valueOf throws. This text is set
        // once and does not change when the minutes change.
        calorieTv.setText(String.format(context.getResources().getString(R.string.kilocalories_30_minutes_format), Integer.valueOf(data.bloodValue)));
        minuteTv.setText(String.valueOf(minute));
    }

    @OnClick({R.id.minuteLl, R.id.saveBt, R.id.cancelBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.minuteLl:
                showPopWindow();
                break;
            case R.id.saveBt:
                addMotionDialogListener.onConfirm(minute);
                break;
            case R.id.cancelBt:
                addMotionDialogListener.onCancel();
                break;
        }
    }

    private void showPopWindow() {
        com.bridarix.view.widget.wheelview.NumberPicker numberPicker = new com.bridarix.view.widget.wheelview.NumberPicker(context, 9);
        // Opens the picker at the current minute, with 0 as the second part.
        numberPicker.initNumberPicker(minute, 0);
        numberPicker.show(data -> {
            // The lambda's data is the picker result and hides the InstItem field of the same
            // name. The picker result must parse as an integer.
            minute = Integer.valueOf(data);
            minuteTv.setText(String.valueOf(minute));
        });
    }

    public void setAddMotionDialogListener(AddMotionDialogListener addMotionDialogListener) {
        this.addMotionDialogListener = addMotionDialogListener;
    }

    public interface AddMotionDialogListener {
        void onConfirm(int minute);

        void onCancel();
    }
}
