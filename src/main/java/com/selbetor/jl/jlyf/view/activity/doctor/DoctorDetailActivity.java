/*
 * Shows one doctor's profile and lets the user follow or unfollow that doctor or start a
 * text-and-image or video consultation. Each network step sets the inherited type field and calls
 * doConnection with a request code. doFetchData and doProcessData switch on those same codes: the
 * first runs the matching DoctorManage call and the second applies its result to the screen.
 * doNext replays the step named by type after a re-login (code 10000). The doctor detail loaded on
 * creation is held in doctorItem and read by every later step, so the click handlers refuse to act
 * while it is null. A consultation first checks for an existing order, then opens case entry,
 * resumes a chat, offers a refund for a missed video booking, or places the video call.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.CheckExistOrderInfo;
import com.selbetor.jl.jlyf.model.DoctorDetail;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.ConsultationDetailActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.xiaoyu.CallActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生详情
 */

public class DoctorDetailActivity extends YMActivity {

    /**
     * ButterKnife.bind in onCreate fills these views. setData writes the photo, name, title,
     * hospital, recovery rate, reply count, description and the two prices into them.
     */
    @BindView(R.id.doctorImageIv)
    ImageView doctorImageIv;
    @BindView(R.id.doctorNameTv)
    TextView doctorNameTv;
    @BindView(R.id.doctorZhiChengTv)
    TextView doctorZhiChengTv;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.hospitalTypeTv)
    TextView hospitalTypeTv;
    @BindView(R.id.t1Tv)
    TextView t1Tv;
    @BindView(R.id.recoveryRateTv)
    TextView recoveryRateTv;
    @BindView(R.id.t2Tv)
    TextView t2Tv;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.docDescTv)
    TextView docDescTv;
    @BindView(R.id.imgIv)
    ImageView imgIv;
    @BindView(R.id.tv1Tv)
    TextView tv1Tv;
    @BindView(R.id.twPriceTv)
    TextView twPriceTv;
    @BindView(R.id.img1Iv)
    ImageView img1Iv;
    @BindView(R.id.tv2Tv)
    TextView tv2Tv;
    @BindView(R.id.spPriceTv)
    TextView spPriceTv;
    /**
     * Clickable follow toggle; changeAttention swaps the icon and label inside it.
     */
    @BindView(R.id.guanzhu1Ll)
    LinearLayout guanzhu1Ll;
    @BindView(R.id.guanzhu1Iv)
    ImageView guanzhuIv;
    @BindView(R.id.guanzhu1Tv)
    TextView guanzhuTv;
    @BindView(R.id.historyOfConsultingBt)
    Button historyOfConsultingBt;
    @BindView(R.id.byConsultingBt)
    Button byConsultingBt;
    @BindView(R.id.videoConsultingBt)
    Button videoConsultingBt;

    /**
     * Created in onCreate with the context ct and used for every request made in doFetchData.
     */
    private DoctorManage doctorManage;
    /**
     * Taken from the launching Intent's "doctorId" extra and sent when loading the detail,
     * checking orders and starting case entry.
     */
    private String doctorId = null;
    /**
     * Stays null until request 10083 succeeds. The click handlers check it, and doFetchData reads
     * docId and isAttention from it for the follow request.
     */
    private DoctorDetail doctorItem;
    /**
     * Carries the order id from refundOrder to doFetchData, because the refund request runs later
     * through doConnection.
     */
    private String mOrderId;
    /**
     * Read from the shared preferences entry "sp.key" and passed along with the order check and
     * refund requests.
     */
    private String key;
    /**
     * Parameter map reused for every order check. checkExistOrder overwrites its two keys each
     * time, so no values carry over between text and video checks.
     */
    private Map<String, Object> checkExistOrderMap = new HashMap<>();
    /**
     * 4 means text-and-image consultation and 5 means video. The button handlers set it before
     * checkExistOrder, and setOrderInfoAction reads it again when the check result arrives.
     */
    private int consultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.bind so the views exist. The Intent extra
        // and the preference key are read before any request is made.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        ButterKnife.bind(this);
        doctorManage = new DoctorManage(ct);
        doctorId = getIntent().getStringExtra("doctorId");
        key = WYSp.getString("sp.key", "");
        initView();
        getDoctorDetail();
    }

    private void initView() {
        initActionBar("医生详情", -1);
        guanzhu1Ll.setVisibility(View.VISIBLE);
    }

    private void getDoctorDetail() {
        if (doctorId == null) {
            toastShort("医生id不能为空");
        }
        // Recording type 0 lets a replay through doNext repeat the detail request.
        type = 0;
        doConnection(10083);
    }

    /**
     * Replays the last request after the login step (code 10000) succeeds. It picks the request
     * from type: 0 is the detail, 1 the order check, 2 the refund and 3 the follow toggle.
     */
    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10083);
        } else if (type == 1) {
            doConnection(10086, key);
        } else if (type == 2) {
            doConnection(10088, key);
        } else if (type == 3) {
            doConnection(10095);
        }
    }

    /**
     * Runs the DoctorManage call that matches the incoming Result's type and returns its Result
     * for doProcessData. The order-check and refund calls also receive the incoming Result.
     * Unknown codes pass the input through unchanged.
     */
    @Override
    public Result doFetchData(Object params) throws Exception {
        Result result = (Result) params;
        switch (result.getType()) {
            case 10000:
                // Logs in again with mUser; doProcessData answers code 10000 by calling doNext.
                result = mUserManage.login(mUser);
                break;
            case 10083:
                result = doctorManage.getDoctorInfo(doctorId);
                break;
            case 10086:
                result = doctorManage.checkExistOrder(checkExistOrderMap, result);
                break;
            case 10088:
                result = doctorManage.refundOrder(mOrderId, 5, result);
                break;
            case 10095:
                // Sends the current follow flag. The flag itself is only flipped locally, in
                // doProcessData, after the request succeeds.
                result = doctorManage.consultDocterAttention(doctorItem.docId, doctorItem.isAttention);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Applies a finished request to the screen after the base class has handled it.
     */
    @Override
    public void doProcessData(Object params) throws Exception {
        super.doProcessData(params);
        Result result = (Result) params;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10083:
                doctorItem = (DoctorDetail) result.getData();
                setData();
                break;
            case 10086:
                CheckExistOrderInfo orderInfo = (CheckExistOrderInfo) result.getData();
                setOrderInfoAction(orderInfo);
                break;
            case 10088:
                toastShort("退款申请成功");
                break;
            case 10095:
                // Turns 0 into 1 and any other value into 0; for example, 1 becomes 0, and
                // changeAttention then shows the follow label again.
                doctorItem.isAttention = (doctorItem.isAttention == 0) ? 1 : 0;
                changeAttention();
                break;
            default:
                break;
        }
    }

    /**
     * Decides what a consultation click leads to once the server reports whether an order exists
     * for this doctor and consultType.
     */
    private void setOrderInfoAction(CheckExistOrderInfo orderInfo) {
        // 不存在订单
        if (orderInfo.isExist == 0) {
            // When no order exists, case entry opens, tagged "tw" for consultType 4 and "sp" for
            // any other value.
            Bundle bundle = new Bundle();
            if (consultType == 4) {
                bundle.putString("consultType", "tw");
            } else {
                bundle.putString("consultType", "sp");
            }
            bundle.putString("doctorId", doctorId);
            readyGo(CaseBasicDataActivity.class, bundle);
        } else {
            // 存在订单
            if (consultType == 4) {
                // 图文

                if (TextUtil.isNotEmpty(orderInfo.orderId) && TextUtil.isNotEmpty(orderInfo.sesssionId)) {
                    // The session id goes in as "id". FLAG_ACTIVITY_CLEAR_TOP finishes any
                    // activities above an existing ConsultationDetailActivity in the task instead
                    // of stacking a new one. If either id is empty, nothing opens.
                    Intent it = new Intent(ct, ConsultationDetailActivity.class);
                    it.putExtra("docId", doctorId);
                    it.putExtra("id", orderInfo.sesssionId);
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                }
            } else {
                //视频判断时间
                long currentTime = System.currentTimeMillis();
                // Times are compared in epoch milliseconds, and both ends of the booking window
                // count as inside it. With startTime 1000 and endTime 2000, 999 shows the wait
                // message, 2001 shows the refund dialog, and 1000 through 2000 place the call.
                if (currentTime < orderInfo.startTime) {
                    toastShort("离您预约时间还有点距离,请耐心等待,务必在预约时间内发起咨询,感谢您的支持");
                } else if (currentTime > orderInfo.endTime) {
                    // The refund is only requested when the dialog's button is clicked; the
                    // listener captures orderInfo for that.
                    DialogToastUtil.showMessage(ct, "非常抱歉,已经超出了您的预约时间,您的本次预约付费我们将会退还到您的账户,如果您还需要咨询请重新发起预约,感谢您的支持", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refundOrder(orderInfo.orderId);
                        }
                    });
                } else {
                    xiaoyu();
                }
            }
        }
    }

    /**
     * Setting type 2 lets doNext repeat the refund after a re-login, and mOrderId carries the id
     * to doFetchData.
     */
    private void refundOrder(String orderId) {
        mOrderId = orderId;
        type = 2;
        doConnection(10088, key);
    }

    private void setData() {
        GlideUtil.loadImageViewLoding(ct, doctorItem.docHead, doctorImageIv, R.drawable.default_doc_image, R.drawable.default_doc_image);
        doctorNameTv.setText(doctorItem.docName);
        doctorZhiChengTv.setText(doctorItem.docJob);
        hospitalNameTv.setText(doctorItem.hosName);
        recoveryRateTv.setText(doctorItem.recoveryRate);
        // totalReply is joined onto a String because setText with a bare int would be taken as a
        // resource id.
        numberTv.setText("" + doctorItem.totalReply);
        // Prices are shown as received, wrapped in the currency sign and a per-visit suffix.
        twPriceTv.setText("￥" + doctorItem.twPrice + "元/次");
        spPriceTv.setText("￥" + doctorItem.spPrice + "元/次");
        String string = "医疗专长:" + doctorItem.docDesc;
        docDescTv.setText(string);
        changeAttention();
    }

    private void setButtonStyle() {
        byConsultingBt.setBackgroundResource(R.drawable.shape_gray4_radius8);
        videoConsultingBt.setBackgroundResource(R.drawable.shape_gray4_radius8);
        if (doctorItem.docServicType == 1 && doctorItem.twServiceTimeState == 1) {
            byConsultingBt.setBackgroundResource(R.drawable.shape_pink9_radius8);
        } else if (doctorItem.docServicType == 2 && doctorItem.spServiceTimeState == 1) {
            videoConsultingBt.setBackgroundResource(R.drawable.shape_pink9_radius8);
        } else if (doctorItem.docServicType == 3 && (doctorItem.twServiceTimeState == 1 || doctorItem.spServiceTimeState == 1)) {
            if (doctorItem.twServiceTimeState == 1) {
                byConsultingBt.setBackgroundResource(R.drawable.shape_pink9_radius8);
            } else {
                byConsultingBt.setBackgroundResource(R.drawable.shape_gray4_radius8);
            }
            if (doctorItem.spServiceTimeState == 1) {
                videoConsultingBt.setBackgroundResource(R.drawable.shape_pink9_radius8);
            } else {
                videoConsultingBt.setBackgroundResource(R.drawable.shape_gray4_radius8);
            }
        } else {
            byConsultingBt.setBackgroundResource(R.drawable.shape_gray4_radius8);
            videoConsultingBt.setBackgroundResource(R.drawable.shape_gray4_radius8);
        }
    }

    /**
     * A followed doctor (isAttention 1) hides the icon and shows the unfollow label; any other
     * value shows the icon and the follow label.
     */
    private void changeAttention() {
        guanzhuIv.setVisibility((doctorItem.isAttention == 1) ? View.GONE : View.VISIBLE);
        guanzhuTv.setText((doctorItem.isAttention == 1) ? "取消关注" : "关注");
    }

    /**
     * Each consult button checks three things in order: the detail has loaded, the doctor's
     * service type covers that mode (1 or 3 for text, 2 or 3 for video), and that mode's state is
     * not 0. Only then is consultType set and the order check started.
     */
    @OnClick({R.id.historyOfConsultingBt, R.id.byConsultingBt, R.id.videoConsultingBt, R.id.guanzhu1Ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.historyOfConsultingBt:
                // History needs no doctor data, so it opens even before the detail has loaded.
                readyGo(MyConsultingHistoryActivity.class);
                break;
            case R.id.byConsultingBt:
                if (doctorItem == null) {
                    toastShort("医生信息获取失败,请退出重试");
                    return;
                }
                if ((doctorItem.docServicType != 1) && (doctorItem.docServicType != 3)) {
                    toastShort("该医生没有开通图文咨询功能");
                    return;
                }
                if (doctorItem.twServiceTimeState == 0) {
                    toastShort("该医生图文咨询不在线");
                    return;
                }
                consultType = 4;
                checkExistOrder();
                break;
            case R.id.videoConsultingBt:
                if (doctorItem == null) {
                    toastShort("医生信息获取失败,请退出重试");
                    return;
                }
                if ((doctorItem.docServicType != 2) && (doctorItem.docServicType != 3)) {
                    toastShort("该医生没有开通视频咨询功能");
                    return;
                }
                if (doctorItem.spServiceTimeState == 0) {
                    toastShort("该医生视频咨询不在线");
                    return;
                }
                consultType = 5;
                checkExistOrder();
                break;
            case R.id.guanzhu1Ll:
                setAttention();
                break;
            default:
                break;
        }
    }

    /**
     * Like the consult buttons, this checks doctorItem for null first; doFetchData reads its
     * fields.
     */
    private void setAttention() {
        if (doctorItem == null) {
            toastShort("医生信息获取失败,请退出重试");
            return;
        }
        // Setting type 3 lets doNext repeat the toggle after a re-login.
        type = 3;
        showDialog("请稍等...");
        doConnection(10095);
    }

    // 查看是否有订单
    private void checkExistOrder() {
        // The map only ever gets these two keys, rewritten on each call.
        showDialog("请稍等...");
        type = 1;
        checkExistOrderMap.put("consultType", consultType);
        checkExistOrderMap.put("docId", doctorId);
        doConnection(10086, key);
    }


    //接小鱼的视频地址
    private void xiaoyu() {

        // equipmentNum takes precedence, and xyId is the fallback when it is empty.
        String id = doctorItem.equipmentNum;

        if (TextUtil.isEmpty(id)){
            id = doctorItem.xyId;
        }


        if (TextUtil.isEmpty(id)){
            toastShort("医生视频号为空,请联系客服!");
            return;
        }

        if (TextUtil.isEmpty(doctorItem.cusName) || TextUtil.isEmpty(doctorItem.cusId)){
            toastShort("用户信息错误,请稍后重试");
            return;
        }

        if (TextUtil.isEmpty(doctorItem.docId)){
            toastShort("医生不存在");
            return;
        }

        // When the app already reports a live video link, the SDK login is skipped and the call
        // screen opens with the same extras used after a login.
        if (WYApp.getInstance().isXyLinkStatus()){
            Intent intent = new Intent(this, CallActivity.class);
            intent.putExtra("callId", id);
            intent.putExtra("displayName", doctorItem.cusName);
            intent.putExtra("docId",doctorItem.docId);
            startActivity(intent);
            return;
        }

        // The anonymous callback can only capture effectively final locals, and id may have been
        // reassigned above, so it is copied here.
        String finalId1 = id;
        try {
            // Logs in with the user's name and id, and the outcome arrives through the callback.
            // The toasts inside it are posted with runOnUiThread so they run on the main thread.
            NemoSDK.getInstance().loginExternalAccount(doctorItem.cusName, doctorItem.cusId, new ConnectNemoCallback() {
                @Override
                public void onFailed(int errorCode) {
                    L.e("a", "匿名登录失败，错误码：" + errorCode);

                    try {
                        DoctorDetailActivity.this.runOnUiThread(()->{
                            // Only codes 1, 2 and 6 get a message; any other code is only logged.
                            if (errorCode == 1){
                                DoctorDetailActivity.this.toastShort("无效参数");
                            }else if (errorCode == 2){
                                DoctorDetailActivity.this.toastShort("网络连接失败,请检测网络");
                            }else if (errorCode == 6){
                                DoctorDetailActivity.this.toastShort("app服务异常,请联系客服");
                            }
                        });
                    } catch (Exception e1) {
                    }

                }

                @Override
                public void onSuccess(LoginResponseData responseData, boolean needNetDetectResult) {
                    try {
                        String s = "登录成功";
                        if (needNetDetectResult) {
                            s += ", 需要探测网络";
                        }
                        String finalS = s;
                        DoctorDetailActivity.this.runOnUiThread(()->{
                            Toast.makeText(DoctorDetailActivity.this, finalS, Toast.LENGTH_SHORT).show();
                        });

                    } catch (Exception e1) {
                    }

                    // The call screen opens only on success, with the call id chosen earlier, the
                    // user's name as display name, and the doctor id.
                    Intent intent = new Intent(DoctorDetailActivity.this, CallActivity.class);
                    intent.putExtra("callId", finalId1);
                    intent.putExtra("displayName", doctorItem.cusName);
                    intent.putExtra("docId",doctorItem.docId);
                    startActivity(intent);
                }

                @Override
                public void onNetworkTopologyDetectionFinished(LoginResponseData responseData) {
                    L.i("a", "net detect onNetworkTopologyDetectionFinished 1");
                    try {
                        DoctorDetailActivity.this.runOnUiThread(()->{
                            Toast.makeText(DoctorDetailActivity.this, "探测完成", Toast.LENGTH_SHORT).show();
                        });
                    } catch (Exception e1) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
