/*
 * Shows a customer's height, weight and body mass index next to five blood-sugar target ranges,
 * each beside the same range converted by XueTangDataUtils.getSaccharificationValue, and lets the
 * user edit and save those ranges. onCreate reads the Customer passed under "mCustomer", fills the
 * body figures, then requests code 10039. doFetchData turns each request code into a ProductManage
 * or login call, and doProcessData handles the Result that comes back. The inherited type field
 * records the pending request (0 load, 1 save), so after a 10000 relogin doNext repeats the right
 * one. mData holds the ranges shared by loading, display, the edit dialog and saving.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.DecimalFormatUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.listener.SugarControlPlanDialogClickListener;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.widget.SugarControlPlanDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 控糖方案
 */

public class SugarControlSchemeActivity extends YMActivity {

    @BindView(R.id.heightTv)
    TextView heightTv;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.bmiTv)
    TextView bmiTv;
    @BindView(R.id.recommendedValue1Tv)
    TextView recommendedValue1Tv;
    @BindView(R.id.recommendedValue2Tv)
    TextView recommendedValue2Tv;
    @BindView(R.id.recommendedValue3Tv)
    TextView recommendedValue3Tv;
    @BindView(R.id.recommendedValue4Tv)
    TextView recommendedValue4Tv;
    @BindView(R.id.recommendedValue5Tv)
    TextView recommendedValue5Tv;
    @BindView(R.id.saccharificationValue1Tv)
    TextView saccharificationValue1Tv;
    @BindView(R.id.saccharificationValue2Tv)
    TextView saccharificationValue2Tv;
    @BindView(R.id.saccharificationValue3Tv)
    TextView saccharificationValue3Tv;
    @BindView(R.id.saccharificationValue4Tv)
    TextView saccharificationValue4Tv;
    @BindView(R.id.saccharificationValue5Tv)
    TextView saccharificationValue5Tv;
    @BindView(R.id.dateTv)
    TextView dateTv;

    /**
     * Supplied by the previous screen under "mCustomer" and read directly by initView, so the
     * extra must be present when this activity starts.
     */
    private Customer mCustomer;
    /**
     * Target ranges, one XueTang per time-of-day type: filled from the 10039 result, drawn by
     * setHourOfDay, handed to the edit dialog and sent by the 10043 save.
     */
    private List<XueTang> mData;
    private ProductManage mProductManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar_control_scheme);
        ButterKnife.bind(this);

        mProductManage = new ProductManage(ct);
        mCustomer = (Customer) getIntent().getSerializableExtra("mCustomer");
        initView();
        initData();
    }

    private void initView() {
        initActionBar(getString(R.string.accused_of_sugar_solution), -1);

        heightTv.setText(mCustomer.getYqsg() + "cm");
        weightTv.setText(mCustomer.getYqtz() + "kg");
        //肥胖指数=体重（千克）÷身高的平方（米）= 体重（千克）÷Math.pow(身高（米），2)(肥胖指数计算公式)
        float bmi = (float) (mCustomer.getYqtz() / mCustomer.getYqsg() / mCustomer.getYqsg() * 10000.0);
        bmiTv.setText(DecimalFormatUtils.format(bmi));
    }

    private void initData() {
        // type 0 marks the load as pending, so a relogin handled by doNext requests 10039 again.
        type = 0;
        showDialog("正在加载中...");
        doConnection(10039);
    }

    /**
     * Both buttons arrive here through the click listeners that the binding class attaches.
     */
    @OnClick({R.id.setUpSugarControlPlan, R.id.tobloodSugarManagementBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setUpSugarControlPlan:
                // The dialog receives the mData list itself rather than a copy made here.
                final SugarControlPlanDialog dialog = new SugarControlPlanDialog(ct, mData);
                dialog.setSugarControlPlanDialogClickListener(new SugarControlPlanDialogClickListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(List<XueTang> mDatas) {
                        // Redraws the rows from mData before saving that same list with 10043.
                        setHourOfDay(mData);
                        saveSugarControlData();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tobloodSugarManagementBt:
                // Closes the earlier info screen through its static instance before opening
                // NewXueTangActivity and finishing this one, so neither of the two screens stays
                // open behind the new one.
                UserBloodSugarInfoActivity.instance.finish();
                readyGoClean(NewXueTangActivity.class);
                finish();
                break;
        }
    }

    private void saveSugarControlData() {
        // type 1 makes a relogin repeat the save rather than the load.
        type = 1;
        doConnection(10043);
    }

    @Override
    public Result doFetchData(Object o) throws Exception {
        Result mResult = (Result) o;
        switch (mResult.getType()) {
            case 10000:
                mResult = mUserManage.login(mUser);
                break;
            case 10039:
                mResult = mProductManage.getXtControlList();
                break;
            case 10043:
                mResult = mProductManage.saveXTControl(mData);
                break;
        }
        return mResult;
    }

    @Override
    public void doProcessData(Object o) throws Exception {
        super.doProcessData(o);
        Result mResult = (Result) o;
        switch (mResult.getType()) {
            case 10000:
                doNext();
                break;
            case 10039:
                mData = (List<XueTang>) mResult.getData();
                // When the reply is absent or empty, the default ranges from XueTangDataUtils are
                // used instead, so the screen still has rows to show.
                if (mData == null || mData.size() == 0) {
                    if (mData == null) {
                        mData = new ArrayList<>();
                    }
                    mData.addAll(XueTangDataUtils.getSugarControlTargetDefaultValue());
                } else if (mData.size() == 3) {
                    if (XueTangDataUtils.isNotHaveThisType(mData, 4))
                        mData.add(new XueTang(4, 3.3f, 5.6f));
                    if (XueTangDataUtils.isNotHaveThisType(mData, 3))
                        mData.add(new XueTang(3, 3.3f, 5.6f));
                }
                setHourOfDay(mData);
                break;
            case 10043:
                toastShort(R.string.save_success);
                break;
        }
    }

    /**
     * Writes each range into a row chosen by its type: type 4 goes to row 1 and types 0 to 3 go to
     * rows 2 to 5. Each row shows start and end through the style format string, and its second
     * column shows the same bounds after getSaccharificationValue. Types outside 0 to 4 are
     * skipped, and a later entry of the same type overwrites an earlier one.
     */
    private void setHourOfDay(List<XueTang> mData) {
        for (XueTang xueTang : mData) {
            int type = xueTang.getType();
            float start = xueTang.getStart();
            float end = xueTang.getEnd();
            float saccharificationValueStart = XueTangDataUtils.getSaccharificationValue(start);
            float saccharificationValueEnd = XueTangDataUtils.getSaccharificationValue(end);
            switch (type) {
                case 0:
                    recommendedValue2Tv.setText(String.format(getString(R.string.style), DecimalFormatUtils.format(start), DecimalFormatUtils.format(end)));
                    saccharificationValue2Tv.setText(String.format(getString(R.string.style),
                            DecimalFormatUtils.format(saccharificationValueStart),
                            DecimalFormatUtils.format(saccharificationValueEnd)));
                    break;
                case 1:
                    recommendedValue3Tv.setText(String.format(getString(R.string.style), DecimalFormatUtils.format(start), DecimalFormatUtils.format(end)));
                    saccharificationValue3Tv.setText(String.format(getString(R.string.style),
                            DecimalFormatUtils.format(saccharificationValueStart),
                            DecimalFormatUtils.format(saccharificationValueEnd)));
                    break;
                case 2:
                    recommendedValue4Tv.setText(String.format(getString(R.string.style), DecimalFormatUtils.format(start), DecimalFormatUtils.format(end)));
                    saccharificationValue4Tv.setText(String.format(getString(R.string.style),
                            DecimalFormatUtils.format(saccharificationValueStart),
                            DecimalFormatUtils.format(saccharificationValueEnd)));
                    break;
                case 3:
                    recommendedValue5Tv.setText(String.format(getString(R.string.style), DecimalFormatUtils.format(start), DecimalFormatUtils.format(end)));
                    saccharificationValue5Tv.setText(String.format(getString(R.string.style),
                            DecimalFormatUtils.format(saccharificationValueStart),
                            DecimalFormatUtils.format(saccharificationValueEnd)));
                    break;
                case 4:
                    recommendedValue1Tv.setText(String.format(getString(R.string.style), DecimalFormatUtils.format(start), DecimalFormatUtils.format(end)));
                    saccharificationValue1Tv.setText(String.format(getString(R.string.style),
                            DecimalFormatUtils.format(saccharificationValueStart),
                            DecimalFormatUtils.format(saccharificationValueEnd)));
                    break;
            }
        }
    }

    @Override
    public void doNext() {
        // Runs after a 10000 relogin and reissues the load or the save according to type.
        if (type == 0) {
            doConnection(10039);
        } else {
            doConnection(10043);
        }
    }

}
