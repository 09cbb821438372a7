/*
 * Shows a customer's profile for the blood pressure plan: the name, the getYz value, weight,
 * height, birth date and a computed BMI, all taken from the Customer passed as the "mCustomer"
 * extra. Its single button closes the screen stored in UserBloodSugarInfoActivity.instance, opens
 * NewXueyaMainActivity and finishes itself.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.DecimalFormatUtils;
import com.bridarix.view.activity.BaseActivity;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.view.activity.newXueTang.UserBloodSugarInfoActivity;

/**
 * 血压管控方案
 */
public class SugarPressureControlSchemeActivity extends BaseActivity {

    @BindView(R.id.theNameTv)
    TextView theNameTv;
    @BindView(R.id.gestationalAgeTv)
    TextView gestationalAgeTv;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.heightTv)
    TextView heightTv;
    @BindView(R.id.dateOfBirthTv)
    TextView dateOfBirthTv;
    @BindView(R.id.bmiTv)
    TextView bmiTv;
    private Customer mCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar_pressure_control_scheme);
        ButterKnife.bind(this);
        // initView reads every field from this object, so the extra must be present.
        mCustomer = (Customer) getIntent().getSerializableExtra("mCustomer");
        initView();
    }

    private void initView() {
        initActionBar(getString(R.string.blood_pressure_warning_plan), -1);
        theNameTv.setText(mCustomer.getXm());
        gestationalAgeTv.setText(mCustomer.getYz());
        weightTv.setText(mCustomer.getYqtz() + "kg");
        heightTv.setText(mCustomer.getYqsg()+"cm");
        dateOfBirthTv.setText(mCustomer.getCsrq());
        //BMI = 体重(kg) / 身高(m)²，身高以cm计
        float bmi = (float)(mCustomer.getYqtz()/mCustomer.getYqsg()/mCustomer.getYqsg()*10000.0);
        bmiTv.setText(DecimalFormatUtils.format(bmi));
    }

    @OnClick(R.id.enterBloodPressureMonitoringBt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enterBloodPressureMonitoringBt:
                // Closes the earlier screen, starts the monitoring screen with readyGoClean, then
                // finishes this one, so neither of the two closed screens stays on the back stack.
                UserBloodSugarInfoActivity.instance.finish();
                readyGoClean(NewXueyaMainActivity.class);
                finish();
                break;
        }
    }
}
