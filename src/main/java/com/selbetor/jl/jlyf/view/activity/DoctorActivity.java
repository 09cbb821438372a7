/*
 * Shows one doctor's details and starts the paid video-consultation flow. The doctor arrives as
 * the serializable "doctor" extra, fills the views at once, and is then refreshed from the server
 * with request type 10050. The confirm button works only for a doctor with status 1. It sends
 * request type 10047 with the stored key, and the result is shown as a charge-and-balance dialog.
 * The inherited type field records which request is pending, so that after a type 10000 login
 * result, doNext resends that same request.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Doctor;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Video;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.List;

/**
 * 医生详情
 */
public class DoctorActivity extends YMActivity {

    private DoctorManage mDoctorManage;
    private Doctor doctor;
    private boolean readOnly;
    private TextView tvOnline;
    private TextView tvTitle;
    private TextView tvDept;
    private TextView tvTime;
    private TextView tvDetail;
    private ImageView ivHead;
    /**
     * Kept in a field so doNext can resend the price request with the same key after a login.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);

        mDoctorManage = new DoctorManage(ct);

        // initView and fillData dereference doctor, so the activity requires this extra to be
        // present.
        doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        readOnly = getIntent().getBooleanExtra("readOnly", false);

        initView();
        fillData();
        loadData();
    }

    private void initView() {
        initActionBar(doctor.getName(), -1);

        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvOnline = (TextView) findViewById(R.id.tv_online);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDept = (TextView) findViewById(R.id.tv_dept);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // Any status other than 1 greys the button and attaches no listener, so goInterview cannot
        // be reached for that doctor.
        if (doctor.getStatus() != 1) {
            btnConfirm.setBackgroundColor(Color.parseColor("#969696"));
        } else {
            btnConfirm.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btn_confirm:
                goInterview();
                break;
            default:
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result aResult = (Result) obj;
        switch (aResult.getType()) {
            case 10000:
                aResult = mUserManage.login(mUser);
                break;
            case 10050:
                aResult = mDoctorManage.getInfo(doctor);
                break;
            case 10047:
                aResult = mDoctorManage.resumeVideoPrice(doctor, aResult);
                break;
            default:
                break;
        }
        return aResult;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result aResult = (Result) obj;
        switch (aResult.getType()) {
            case 10000:
                // 登录成功，执行下一步动作
                doNext();
                break;
            case 10050:
                // The server copy replaces the intent copy, and the views are filled a second time
                // from it.
                doctor = (Doctor) aResult.getData();
                fillData();
                break;
            case 10047:
                alert(aResult);
                break;
            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    private void fillData() {
        // Status 1 shows the online label, and the two branches differ only in the label and the
        // last getBitmap argument. The image path is HOST + "files/" + the header value.
        if (doctor.getStatus() == 1) {
            tvOnline.setText("在线");
            ivHead.setImageBitmap(CommonUtil.getBitmap(ct, Constant.HOST + "files/" + doctor.getHeader(), 1));
        } else {
            tvOnline.setText("离线");
            ivHead.setImageBitmap(CommonUtil.getBitmap(ct, Constant.HOST + "files/" + doctor.getHeader(), 0));
        }
        tvTitle.setText(doctor.getJob());
        tvDept.setText(doctor.getDepartment());
        tvTime.setText(doctor.getTime());
        tvDetail.setText(TextUtil.fomat(doctor.getDetail()));
    }

    private void loadData() {
        // type 0 tells doNext that a login retry must repeat the detail request.
        type = 0;
        doConnection(10050);
    }

    private void goInterview() {
        type = 1;
        // A missing "sp.key" value is sent as an empty string.
        key = WYSp.getString("sp.key", "");
        doConnection(10047, null, key);
    }

    /**
     * 视频咨询收费提示框
     */
    private void alert(Result result) {
        if (result != null) {
            List<Object> datas = (List<Object>) result.getData();
            // The data list must hold the doctor first and the Video second. With fewer than two
            // entries, or none, no dialog appears.
            if (datas != null && datas.size() > 1) {
                // The doctor returned with the price data also replaces the current one.
                doctor = (Doctor) datas.get(0);
                Video video = (Video) datas.get(1);

                String ysbc = video.getYsbc();// 阶梯分钟数
                String jbjg = video.getJbjg();// 基本价格
                String ysjg = video.getYsjg();// 阶梯价格
                String jbsc = video.getJbsc();// 基本时长
                String khye = video.getKhye();// 用户余额
                boolean ok = video.isOk();// 是否够用
                StringBuffer buf = new StringBuffer();
                buf.append("尊敬的用户您好！您当前所使用的功能为有偿服务，我们的收费标准为").append(jbjg).append("元/次；");
                buf.append("每次视讯的时间不得超过").append(jbsc).append("分钟；");
                // Each value is inserted as sent. For example, ysbc "5" and ysjg "2" produce
                // 超过部分按每5分钟2元计费.
                buf.append("超过部分按每").append(ysbc).append("分钟").append(ysjg).append("元计费；");
                buf.append("不足").append(ysbc).append("分钟按").append(ysbc).append("分钟计。");
                buf.append("\r\n\r\n").append("您当前的帐户余额为：").append(khye).append("元");
                // When the balance is not enough, an extra line is added and, further down, only
                // the cancel button is offered.
                if (!ok) {// 余额不足
                    buf.append("\r\n").append("不足以支付基础花费");
                }

                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(ct)
                        .setMessage(buf.toString())
                        .setNegativeButton("取消", null, true);
                if (ok) {
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, true);
                }
                builder.show();
            }
        }
    }

    @Override
    public void doNext() {
        // Any value other than 0 is treated as the price request, which is what goInterview sets
        // with 1.
        if (type == 0) {
            doConnection(10050);
        } else {
            doConnection(10047, null, key);
        }
    }
}
