/*
 * A modal dialog for entering one blood sugar value and choosing which of eight radio options it
 * belongs to, reporting both back through AddBlodSugarListener. The caller passes a starting
 * option code and a starting text, and onCreate binds the views, checks the matching radio button,
 * shows the text and then calls getNumber. getNumber splits the shown value into whole and
 * fractional parts, and those parts are where the wheel picker opens. Each picker choice rewrites
 * the text and splits it again. The listener must be set before save or cancel is tapped, because
 * both call it directly.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.CommonUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加血糖Dialog
 */

public class AddBloodSugarDialog extends Dialog {
    @BindView(R.id.cancelBt)
    Button cancelBt;
    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.rb7Rb)
    RadioButton rb7Rb;
    @BindView(R.id.rb0Rb)
    RadioButton rb0Rb;
    @BindView(R.id.rb1Rb)
    RadioButton rb1Rb;
    @BindView(R.id.rb2Rb)
    RadioButton rb2Rb;
    @BindView(R.id.rb3Rb)
    RadioButton rb3Rb;
    @BindView(R.id.rb4Rb)
    RadioButton rb4Rb;
    @BindView(R.id.rb5Rb)
    RadioButton rb5Rb;
    @BindView(R.id.rb6Rb)
    RadioButton rb6Rb;
    @BindView(R.id.myRg)
    RadioGroup myRg;
    @BindView(R.id.emptyStomachStartTv)
    TextView emptyStomachStartTv;
    private Context context;
    /**
     * After getNumber, each of these lists holds exactly one element: the whole part and the
     * fractional part of the value on screen.
     */
    private List<Integer> roundData = new ArrayList<>();
    private List<Integer> decimalData = new ArrayList<>();
    private String data;
    private int type = 0;//输入数据类型
    private AddBlodSugarListener addBlodSugarListener;

    public AddBloodSugarDialog(@NonNull Context context, int type, String data) {
        super(context, R.style.dialogBaseTheme);
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_blood_sugar);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initView();
        getNumber();
    }

    private void initView() {
        int checkId;
        // Maps the option code to its radio button; 0 and any value outside 1 to 7 select rb0Rb.
        if (type == 1) {
            checkId = rb1Rb.getId();
        } else if (type == 2) {
            checkId = rb2Rb.getId();
        } else if (type == 3) {
            checkId = rb3Rb.getId();
        } else if (type == 4) {
            checkId = rb4Rb.getId();
        } else if (type == 5) {
            checkId = rb5Rb.getId();
        } else if (type == 6) {
            checkId = rb6Rb.getId();
        } else if (type == 7) {
            checkId = rb7Rb.getId();
        } else {
            checkId = rb0Rb.getId();
        }
        myRg.check(checkId);
        // Keeps type in step with the user's choice using the reverse mapping, so onConfirm
        // reports the radio button checked last.
        myRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (rb1Rb.getId() == checkedId) {
                type = 1;
            } else if (rb2Rb.getId() == checkedId) {
                type = 2;
            } else if (rb3Rb.getId() == checkedId) {
                type = 3;
            } else if (rb4Rb.getId() == checkedId) {
                type = 4;
            } else if (rb5Rb.getId() == checkedId) {
                type = 5;
            } else if (rb6Rb.getId() == checkedId) {
                type = 6;
            } else if (rb7Rb.getId() == checkedId) {
                type = 7;
            } else {
                type = 0;
            }
        });
        // getNumber reads this text right after initView, so onCreate must keep calling initView
        // before getNumber.
        emptyStomachStartTv.setText(data);
    }

    @OnClick({R.id.cancelBt, R.id.saveBt, R.id.bolldSugarLevesLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.saveBt:
                String temp = emptyStomachStartTv.getText().toString().trim();
                // Save accepts only non-empty text that contains a decimal point, such as "5.6".
                // Otherwise it shows a toast, and the dialog stays open with no callback.
                if (TextUtil.isEmpty(temp) || !temp.contains(".")) {
                    CommonUtil.makeCustomToast(context, context.getString(R.string.please_choose_to_fill_in_the_blood_glucose_value));
                    break;
                }
                addBlodSugarListener.onConfirm(type, temp);
                break;
            case R.id.bolldSugarLevesLl:
                //弹出选择框
                int round = roundData.get(0);
                int decimal = decimalData.get(0);
                showPopupWindow(round, decimal);
                break;
            case R.id.cancelBt:
                addBlodSugarListener.onCancel();
                break;
        }
    }

    private void showPopupWindow(int round, int decimal) {
        // The picker callback writes the chosen value into the text view and re-splits it, so the
        // next opening starts at the last choice.
        com.bridarix.view.widget.wheelview.NumberPicker dlgPicker = new com.bridarix.view.widget.wheelview.NumberPicker(context, 3);
        dlgPicker.initNumberPicker(round, decimal);
        dlgPicker.show(data -> {
            emptyStomachStartTv.setText(data + "");
            getNumber();
        });
    }

    /*根据已有数据分离整数和小数*/
    public void getNumber() {
        // Clearing first keeps each list at a single element, so index 0 always means the latest
        // split.
        roundData.clear();
        decimalData.clear();
        String temp = emptyStomachStartTv.getText().toString().trim();
        if (!TextUtil.isEmpty(temp) && temp.contains(".")) {
            // Splits on a literal dot, so "6.8" gives 6 and 8. Both parts must be digits for
            // Integer.valueOf to parse them.
            String[] numbers = temp.split("\\.");
            roundData.add(Integer.valueOf(numbers[0]));
            decimalData.add(Integer.valueOf(numbers[1]));
        } else {
            // When there is no usable value, the picker opens with both parts at 3, which shows as
            // 3.3.
            roundData.add(3);
            decimalData.add(3);
        }

    }

    public AddBlodSugarListener getAddBlodSugarListener() {
        return addBlodSugarListener;
    }

    public void setAddBlodSugarListener(AddBlodSugarListener addBlodSugarListener) {
        this.addBlodSugarListener = addBlodSugarListener;
    }

    /**
     * onConfirm receives the option code from 0 to 7 and the trimmed value text that passed the
     * save check.
     */
    public interface AddBlodSugarListener {
        void onConfirm(int type, String value);

        void onCancel();
    }
}
