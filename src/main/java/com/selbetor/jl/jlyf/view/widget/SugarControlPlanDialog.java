/*
 * Dialog for editing a lower and an upper bound for each of five XueTang type codes (4, 0, 1, 2,
 * 3), each shown in a start TextView and an end TextView. initView copies the records into the
 * text views. Tapping a row records a slot number in type and opens a NumberPicker preset from
 * that view's text. The picker callback checks the choice against the 45.0 maximum and the
 * opposite bound before writing it back. Save rebuilds mDatas from the text views and passes it to
 * the listener; cancel only notifies the listener, and neither button calls dismiss here.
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

import com.bridarix.common.CommonUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.listener.SugarControlPlanDialogClickListener;
import com.selbetor.jl.jlyf.model.XueTang;

import java.util.List;

public class SugarControlPlanDialog extends Dialog {
    @BindView(R.id.emptyStomachStartTv)
    TextView emptyStomachStartTv;
    @BindView(R.id.emptyStomachEndTv)
    TextView emptyStomachEndTv;
    @BindView(R.id.beforeAMealStartTv)
    TextView beforeAMealStartTv;
    @BindView(R.id.beforeAMealEndTv)
    TextView beforeAMealEndTv;
    @BindView(R.id.afterTheMealStartTv)
    TextView afterTheMealStartTv;
    @BindView(R.id.afterTheMealEndTv)
    TextView afterTheMealEndTv;
    @BindView(R.id.beforeGoingToBedStartTv)
    TextView beforeGoingToBedStartTv;
    @BindView(R.id.beforeGoingToBedEndTv)
    TextView beforeGoingToBedEndTv;
    @BindView(R.id.inTheMorningStartTv)
    TextView inTheMorningStartTv;
    @BindView(R.id.inTheMorningEndTv)
    TextView inTheMorningEndTv;
    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.cancelBt)
    Button cancelBt;

    private Context context;
    /**
     * The caller's list: it is read in onCreate, then cleared and refilled in place on save.
     */
    private List<XueTang> mDatas;
    /**
     * Picker slot 0–9 last tapped. Even slots are start values and odd slots end values, with
     * pairs in the order emptyStomach, beforeAMeal, afterTheMeal, beforeGoingToBed, inTheMorning.
     * The picker callback reads it, so it must be set before the picker opens.
     */
    private int type = 0;
    private SugarControlPlanDialogClickListener sugarControlPlanDialogClickListener;

    public SugarControlPlanDialog(@NonNull Context context, List<XueTang> mDatas) {
        super(context, R.style.dialogBaseTheme);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sugar_control_plan);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        // Records with a type outside 0–4 are ignored, and a later record with the same type
        // overwrites an earlier one; an empty list leaves the layout's text in place.
        for (XueTang data :
                mDatas) {
            int type = data.getType();
            switch (type) {
            case 4:
                setViewData(emptyStomachStartTv, data.getStart());
                setViewData(emptyStomachEndTv, data.getEnd());
                break;
            case 0:
                setViewData(beforeAMealStartTv, data.getStart());
                setViewData(beforeAMealEndTv, data.getEnd());
                break;
            case 1:
                setViewData(afterTheMealStartTv, data.getStart());
                setViewData(afterTheMealEndTv, data.getEnd());
                break;
            case 2:
                setViewData(beforeGoingToBedStartTv, data.getStart());
                setViewData(beforeGoingToBedEndTv, data.getEnd());
                break;
            case 3:
                setViewData(inTheMorningStartTv, data.getStart());
                setViewData(inTheMorningEndTv, data.getEnd());
                break;
            default:
                break;
            }
        }

    }

    /**
     * String.valueOf always writes a decimal point for a float, e.g. 7f becomes "7.0"; getNumber
     * splits on that dot.
     */
    private void setViewData(TextView view, float data) {
        view.setText(String.valueOf(data));
    }

    /**
     * Empty text reads as 0.0; text that is not a number makes Float.valueOf throw
     * NumberFormatException.
     */
    private float getViewData(TextView view) {
        String str = view.getText().toString().trim();
        if (TextUtil.isEmpty(str)) {
            str = "0.0";
        }
        return Float.valueOf(str);
    }

    /**
     * One handler serves both buttons and the ten row containers; each row id maps to a picker
     * slot and to the TextView holding its current value.
     */
    @OnClick({R.id.saveBt, R.id.emptyStomachStartRl, R.id.emptyStomachEndRl, R.id.beforeAMealStartRl,
            R.id.beforeAMealEndRl, R.id.afterTheMealStartRl, R.id.afterTheMealEndRl,
            R.id.beforeGoingToBedStartRl, R.id.beforeGoingToBedEndRl, R.id.inTheMorningStartRl,
            R.id.inTheMorningEndRl, R.id.cancelBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.saveBt:
            // Without a listener, save does nothing, not even rebuild mDatas.
            if (null != sugarControlPlanDialogClickListener) {
                setNewListDatas();
                sugarControlPlanDialogClickListener.onConfirm(mDatas);
            }
            break;
        case R.id.cancelBt:
            if (null != sugarControlPlanDialogClickListener) {
                sugarControlPlanDialogClickListener.onCancel();
            }
            break;
        case R.id.emptyStomachStartRl:
            setShowPopup(0, emptyStomachStartTv);
            break;
        case R.id.emptyStomachEndRl:
            setShowPopup(1, emptyStomachEndTv);
            break;
        case R.id.beforeAMealStartRl:
            setShowPopup(2, beforeAMealStartTv);
            break;
        case R.id.beforeAMealEndRl:
            setShowPopup(3, beforeAMealEndTv);
            break;
        case R.id.afterTheMealStartRl:
            setShowPopup(4, afterTheMealStartTv);
            break;
        case R.id.afterTheMealEndRl:
            setShowPopup(5, afterTheMealEndTv);
            break;
        case R.id.beforeGoingToBedStartRl:
            setShowPopup(6, beforeGoingToBedStartTv);
            break;
        case R.id.beforeGoingToBedEndRl:
            setShowPopup(7, beforeGoingToBedEndTv);
            break;
        case R.id.inTheMorningStartRl:
            setShowPopup(8, inTheMorningStartTv);
            break;
        case R.id.inTheMorningEndRl:
            setShowPopup(9, inTheMorningEndTv);
            break;
        default:
            break;
        }
    }

    private void setNewListDatas() {
        // Clearing discards every incoming record, including types outside 0–4, and then writes
        // exactly five in the fixed order 4, 0, 1, 2, 3, each with start and end parsed from its
        // pair of views.
        mDatas.clear();
        mDatas.add(new XueTang(4, getViewData(emptyStomachStartTv),
                getViewData(emptyStomachEndTv)));
        mDatas.add(new XueTang(0, getViewData(beforeAMealStartTv),
                getViewData(beforeAMealEndTv)));
        mDatas.add(new XueTang(1, getViewData(afterTheMealStartTv),
                getViewData(afterTheMealEndTv)));
        mDatas.add(new XueTang(2, getViewData(beforeGoingToBedStartTv),
                getViewData(beforeGoingToBedEndTv)));
        mDatas.add(new XueTang(3, getViewData(inTheMorningStartTv),
                getViewData(inTheMorningEndTv)));
    }

    /**
     * The picker callback switches on the slot number i, not on the XueTang type code; e.g. slot 0
     * edits the start value of type 4.
     */
    private void setShowPopup(int i, TextView view) {
        type = i;
        int[] round = getNumber(view);
        showPopupWindow(round[0], round[1]);
    }

    /**
     * Splits the shown text at the dot into whole and fraction digits for the picker, e.g. "6.5"
     * gives {6, 5} and empty text gives {0, 0}.
     */
    private int[] getNumber(TextView tv) {
        String data = tv.getText().toString().trim();
        if (TextUtil.isEmpty(data)) {
            data = "0.0";
        }
        String[] datas = data.split("\\.");
        return new int[] {Integer.valueOf(datas[0]), Integer.valueOf(datas[1])};
    }

    /**
     * 显示血糖控制范围值选择弹窗
     */
    private void showPopupWindow(int round, int decimal) {
        NumberPicker dlgPicker = new NumberPicker(context, 4);
        dlgPicker.initNumberPicker(round, decimal);
        // The callback receives the picked value as text and parses it with Float.valueOf.
        dlgPicker.show((dat) -> {
            float data = Float.valueOf(dat);
            // Values above 45.0 are rejected with a toast and nothing changes; exactly 45.0 is
            // allowed.
            if (data > 45.0F) {
                CommonUtil.makeCustomToast(context,
                        "血糖控制范围值最大值不能大于45.0");
                return;
            }
            float criterion;
            // Each start must stay strictly below its current end, and each end strictly above its
            // current start. For example, with end 7.0 a start of 7.0 is refused and 6.5 is
            // stored. Because empty text reads as 0.0, a non-negative start is refused until the
            // matching end is set.
            switch (type) {
            case 0:
                criterion = getViewData(emptyStomachEndTv);
                if (data >= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应小于" + criterion);
                } else {
                    setViewData(emptyStomachStartTv, data);
                }
                break;
            case 1:
                criterion = getViewData(emptyStomachStartTv);
                if (data <= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应大于" + criterion);
                } else {
                    setViewData(emptyStomachEndTv, data);
                }
                break;

            case 2:
                criterion = getViewData(beforeAMealEndTv);
                if (data >= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应小于" + criterion);
                } else {
                    setViewData(beforeAMealStartTv, data);
                }
                break;
            case 3:
                criterion = getViewData(beforeAMealStartTv);
                if (data <= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应大于" + criterion);
                } else {
                    setViewData(beforeAMealEndTv, data);
                }
                break;

            case 4:
                criterion = getViewData(afterTheMealEndTv);
                if (data >= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应小于" + criterion);
                } else {
                    setViewData(afterTheMealStartTv, data);
                }
                break;
            case 5:
                criterion = getViewData(afterTheMealStartTv);
                if (data <= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应大于" + criterion);
                } else {
                    setViewData(afterTheMealEndTv, data);
                }
                break;

            case 6:
                criterion = getViewData(beforeGoingToBedEndTv);
                if (data >= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应小于" + criterion);
                } else {
                    setViewData(beforeGoingToBedStartTv, data);
                }
                break;
            case 7:
                criterion = getViewData(beforeGoingToBedStartTv);
                if (data <= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应大于" + criterion);
                } else {
                    setViewData(beforeGoingToBedEndTv, data);
                }
                break;

            case 8:
                criterion = getViewData(inTheMorningEndTv);
                if (data >= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应小于" + criterion);
                } else {
                    setViewData(inTheMorningStartTv, data);
                }
                break;
            case 9:
                criterion = getViewData(inTheMorningStartTv);
                if (data <= criterion) {
                    CommonUtil.makeCustomToast(context, "血糖控制范围值应大于" + criterion);
                } else {
                    setViewData(inTheMorningEndTv, data);
                }
                break;
            default:
                CommonUtil.makeCustomToast(context, "数据错误");
                break;
            }

        });
    }

    public SugarControlPlanDialogClickListener getSugarControlPlanDialogClickListener() {
        return sugarControlPlanDialogClickListener;
    }

    /**
     * The save and cancel buttons do nothing until a listener is set here.
     */
    public void setSugarControlPlanDialogClickListener(SugarControlPlanDialogClickListener sugarControlPlanDialogClickListener) {
        this.sugarControlPlanDialogClickListener = sugarControlPlanDialogClickListener;
    }
}
