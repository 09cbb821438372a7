/*
 * Shows and edits the signed-in customer's profile: name, birthday, phone, ID number, due date,
 * pre-pregnancy height and weight, risk factors and head photo. onCreate wires up the views,
 * paints the cached photo and pregnancy week, then requests the profile (10027), whose result
 * fills the form. Each request goes through doConnection: doFetchData runs the manager call for
 * the request's type code, and doProcessData handles the result. The type field records the
 * pending step so that doNext can repeat it after a 10000 login. A photo change chains camera or
 * chooser, crop, upload (10025) and header save (10008), while Save sends 10028 and closes on
 * success.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarix.util.FilePathUtils;
import com.bridarix.util.ImageUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.activity.ImageChooserActivity;
import com.bridarix.view.widget.MenuDialog;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.RiskFactors;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.util.SystemCameraUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.PersonRiskAdapter;
import com.selbetor.jl.jlyf.view.adapter.RiskAdapter;
import com.selbetor.jl.jlyf.view.scroll.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalActivity extends YMActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; both photo sources
     * lead on to CODE_CROP.
     */
    private static final int CODE_CHOOSE_PHOTO = 0, CODE_TAKE_PHOTO = 1, CODE_CROP = 2;
    private Customer mCustomer;
    private CustomerManage mCustomerManage;

    private TextView mTvPhone, mTvYunzhou, mTvBirthday, mTvName, mTvYuchanqi;

    /**
     * key is read from preferences in initView and sent with the profile load and save requests.
     * photoPath is set fresh on every menu pick and serves as both the camera output file and the
     * file the cropped bitmap is written to.
     */
    private String key, photoPath, idNumber;
    private EditText mEtId, mEtYqsg, mEtYqtz;
    private ImageView ivHead;
    private PopupWindow mSubmitWindow;
    private Handler mHandler = new Handler();
    private View view;
    private MyGridView mDlgGridView,mGridView;
    private RiskAdapter adapter;
    private PersonRiskAdapter mAdapter;
    /**
     * Risk factor list from request 10060, kept so that reopening the popup reuses it without
     * another request.
     */
    private List<RiskFactors> riskDatas;
    private String yqsg;// 孕前身高
    private String yqtz;// 孕前体重
    /**
     * Stays null until the popup's submit button is pressed; save() treats null as no risk change.
     */
    private String[] riskArr;
    /**
     * Keys are risk factor codes, seeded in fillData(Result) from the customer's current factors;
     * the key set becomes riskArr on submit. The same map instance is handed to RiskAdapter.
     */
    private Map<String, CheckBox> cbMap = new HashMap<String, CheckBox>();
    private List<String> mRiskFactorsDatas;
    private List<String> mRiskNamesDatas;
    /**
     * listName holds the displayed risk names; it is shared with RiskAdapter and used to rebuild
     * the main grid after submit.
     */
    private List<String> riskData,listName;
    /**
     * Mirrors the ifFirstTestWeight preference; it is cleared once a save returns non-zero height
     * and weight.
     */
    private boolean isFirstTestWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        mCustomerManage = new CustomerManage(this);
        mCustomer = new Customer();
        listName=new ArrayList<String>();
        // Order matters: initView finds the views and reads key, and fillData and loadData then
        // depend on both.
        initView();
        fillData();
        initListener();
        initFilter();
        loadData();
    }

    private void initView() {
        ivHead = (ImageView) findViewById(R.id.iv_head);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mEtId = (EditText) findViewById(R.id.et_id);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvYunzhou = (TextView) findViewById(R.id.tv_yunzhou);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvYuchanqi = (TextView) findViewById(R.id.tv_yuchanqi);
        mEtYqsg = (EditText) findViewById(R.id.et_yqsg);
        mEtYqtz = (EditText) findViewById(R.id.et_yqtz);
        mGridView=(MyGridView)findViewById(R.id.gridview);
        // Defaults to false when the preference is missing, which locks the height and weight
        // fields.
        isFirstTestWeight = WYSp.getBoolean("ifFirstTestWeight", false);

        // 不是第一次测量体重时，孕前身高和孕前体重不能再更改
        if (!isFirstTestWeight) {
            mEtYqsg.setEnabled(false);
            mEtYqtz.setEnabled(false);
        }
        key = WYSp.getString("sp.key", "");
    }

    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbetor.jl.jlyf.data.update");
        filter.addAction("data.refresh");
        // From API 33, a receiver for non-system broadcasts must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void fillData() {
        WYCache m_wyCache=WYCache.getInstance();
        if (!TextUtil.fomat(m_wyCache.cusZpSmall).equals("")) {
            // Loads the small cached photo from the host's files/ path; when no photo name is
            // cached, the placeholder drawable is shown instead.
            ImageUtil.setImage(Constant.HOST + "files/" + m_wyCache.cusZpSmall, ivHead, 0);
        } else {
            ivHead.setImageResource(R.drawable.ic_pic);
        }
        // Repainted from cache whenever the update broadcast arrives.
        mTvYunzhou.setText("孕周：" + m_wyCache.fetusWeek + "周");
    }

    private void loadData() {
        // type 0 lets doNext replay this load after a login round trip.
        type = 0;
        showDialog("正在加载中...");
        doConnection(10027, null, key);
    }

    private void initListener() {
        findViewById(R.id.iv_head).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.tv_editor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_head:
                getPhoto();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.ll_phone:
                ActivitySwitcher.getINSTANCE().gotoActivity(this, AlterPhoneActivity.class);
                break;
            case R.id.tv_editor:
                // Inflates a fresh dialog layout on each tap; initContentView assigns view, which
                // initPopupWindow then wraps.
                initContentView();
                initPopupWindow(view);
                break;
            default:
                break;
        }
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        Result result = (Result) object;
        switch (result.getType()) {
            // FOR COMMON
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10060:
                result = mUserManage.getRiskFactors();
                break;
            case 10027:
                // Passes the incoming Result through, together with the endpoint path.
                result = mCustomerManage.getInfo(result, "/api/customer/info/get/my");
                break;
            case 10028:
                // Sends the values that save() copied into mCustomer, along with the first-weigh
                // flag.
                result = mCustomerManage.saveInfo(mCustomer, isFirstTestWeight, result);
                break;
            case 10008:
                result = mCustomerManage.saveHeader(mCustomer);
                break;
            case 10025:
                result = mCustomerManage.updateHeader(mCustomer);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object object) throws Exception {
        // Runs on completion. A 10000 result means a login finished, so the interrupted request is
        // sent again through doNext.
        super.doProcessData(object);
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10060:
                setRiskFactors(result);
                break;
            case 10027:
                fillData(result);
                break;
            case 10028:
                Customer customer = (Customer) result.getData();
                // Once the server holds both values, the flag is cleared, so the next visit opens
                // with height and weight locked. For example, 160.0 and 50.0 clear it, while 160.0
                // and 0.0 leave it set.
                if (customer.getYqsg() != 0.0 && customer.getYqtz() != 0.0) {
                    WYSp.putBoolean("ifFirstTestWeight", false);
                }
                finish();
                break;
            case 10008:
                // Keeps the memory cache and preferences in step, then broadcasts the update; this
                // activity's own receiver catches it and redraws the head image through
                // fillData().
                WYCache.getInstance().cusZp = mCustomer.getFileUrl();
                WYCache.getInstance().cusZpSmall = mCustomer.getFileSmallUrl();
                WYSp.putString("cusZp", mCustomer.getFileUrl());
                WYSp.putString("cusZpSmall", mCustomer.getFileSmallUrl());
                sendBroadcast(new Intent("com.selbetor.jl.jlyf.data.update"));
                break;
            case 10025:
                Customer customer1 = (Customer) result.getData();
                // Announces the uploaded URLs, then saves them as the customer's header with
                // request 10008. The upload has to finish first because the save needs the URLs it
                // returns.
                Intent intent = new Intent("com.selbetor.jl.jlyf.data.headportrait.save");
                intent.putExtra("fileUrl", customer1.getFileUrl());
                intent.putExtra("fileSmallUrl", customer1.getFileSmallUrl());
                sendBroadcast(intent);
                save(customer1.getFileUrl(), customer1.getFileSmallUrl());
                break;
        }
    }

    @Override
    public void doErrorData(Object object) throws Exception {
        super.doErrorData(object);
    }

    @Override
    public void doNext() {
        // Resends the request recorded in type: 0 is the load, 1 the save, 2 the upload and 3 the
        // header save; any other value resends nothing.
        if (type == 0) {
            doConnection(10027, null, key);
        } else if (type == 1) {
            doConnection(10028, key);
        } else if (type == 2) {
            doConnection(10025);
        } else if (type == 3) {
            doConnection(10008);
        }
    }

    private void fillData(Result result) {
        if (result != null) {
            Customer customer = (Customer) result.getData();
            mTvName.setText(customer.getXm());
            mTvBirthday.setText(customer.getCsrq());
            mTvPhone.setText(customer.getSjhm());
            mEtId.setText(customer.getZjhm());
            mTvYuchanqi .setText(customer.getYcq());
            // Zero means not yet recorded and is shown as blank; otherwise the value is converted
            // with Double-to-string, so 160 becomes "160.0".
            String yqsg=customer.getYqsg() == 0.0 ? "" : customer.getYqsg() + "";
            String yqtz=customer.getYqtz() == 0.0 ? "" : customer.getYqtz() + "";
            mEtYqsg.setText(yqsg);
            mEtYqtz.setText(yqtz);
            idNumber = mEtId.getText().toString().trim();
            // An ID number that is already stored locks the field, so it can only be entered once.
            if (!TextUtil.isEmpty(idNumber)) {
                mEtId.setEnabled(false);
            }
            String[] riskfatcors = customer.getRiskFactors();
            String[] rostername=customer.getRiskNames();
            // Arrays.asList wraps each array at a fixed size, whereas listName receives its own
            // growable copy of the names.
            mRiskFactorsDatas = Arrays.asList(riskfatcors);
            mRiskNamesDatas = Arrays.asList(rostername);
            CheckBox cb=new CheckBox(ct);
            for (int i = 0; i < mRiskFactorsDatas.size(); i++) {
                // Every code maps to the single CheckBox created above; submit reads only the
                // keys.
                cbMap.put(mRiskFactorsDatas.get(i),cb);
            }
            for (String strName : mRiskNamesDatas) {
                listName.add(strName);
            }
            mAdapter=new PersonRiskAdapter(ct,mRiskNamesDatas);
            mGridView.setAdapter(mAdapter);
        }
    }

    /**
     * 修改 1、获取修改后的值 2、判断是否能否更改
     */
    private void save() {
        // 各项都不能编辑且未选择风险因素时直接关闭
        if (!mEtId.isEnabled() && !mEtYqtz.isEnabled()
                && !mEtYqsg.isEnabled()&&riskArr==null) {
            // Reached when the ID is already stored, height and weight are locked and no risk
            // selection was submitted; with nothing able to change, the screen closes without a
            // request.
            finish();
        } else {
            // Validation runs in order: the ID format is checked only when an ID is entered, then
            // height, then weight. The first failure shows a toast and stops.
            idNumber = mEtId.getText().toString().trim();
            yqsg = mEtYqsg.getText().toString().trim();
            yqtz = mEtYqtz.getText().toString().trim();
            if (!TextUtil.isEmpty(idNumber) && !CommonUtil.isIdNumber(idNumber)) {
                CommonUtil.makeCustomToast(ct, "请输入正确的身份证号");
            } else if (TextUtil.isEmpty(yqsg)) {
                CommonUtil.makeCustomToast(ct, "请输入孕前身高");
            } else if (TextUtil.isEmpty(yqtz)) {
                CommonUtil.makeCustomToast(ct, "请输入孕前体重");
            } else {
                // type 1 lets doNext resend this save after a login.
                type = 1;
                mCustomer.setZjhm(idNumber);
                try {
                    // Text such as "1.6.0" passes the emptiness check but fails here; the toast is
                    // shown and nothing is sent, although mCustomer already holds the new ID.
                    mCustomer.setYqsg(Double.valueOf(yqsg));
                    mCustomer.setYqtz(Double.valueOf(yqtz));
                } catch (NumberFormatException e) {
                    CommonUtil.makeCustomToast(ct, "请输入正确的孕前身高和体重");
                    return;
                }
                // Still null when the popup was never submitted.
                mCustomer.setRiskFactors(riskArr);
                doConnection(10028, key);
            }
        }
    }

    private void upLoad() {
        // photoPath holds the cropped image that onActivityResult wrote just before calling this.
        File file = new File(photoPath);
        mCustomer.setFile(file);
        type = 2;
        doConnection(10025);
    }

    /**
     * Second step of a photo change, called with the URLs returned by the 10025 upload.
     */
    private void save(String fileUrl, String fileSmallUrl) {
        mCustomer.setFileUrl(fileUrl);
        mCustomer.setFileSmallUrl(fileSmallUrl);
        type = 3;
        doConnection(10008);
    }

    /**
     * 初始化view
     *
     * @return
     */
    private View initContentView() {
        // Built again on every opening. Both buttons close the popup, and submit also copies the
        // cbMap keys into riskArr and rebuilds the main grid from listName.
        view = this.getLayoutInflater().inflate(
                R.layout.dig_select_risk, null);
        mDlgGridView = (MyGridView) view
                .findViewById(R.id.gridview);
        Button btnCancel = (Button) view
                .findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) view
                .findViewById(R.id.btn_submit);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mSubmitWindow && mSubmitWindow.isShowing()) {
                    mSubmitWindow.dismiss();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                riskData = new ArrayList<>();
                // Order follows HashMap iteration, not the order of selection.
                for (Map.Entry<String, CheckBox> entry : cbMap.entrySet()) {
                    String key = entry.getKey();
                    riskData.add(key);
                }
                mAdapter=new PersonRiskAdapter(ct,listName);
                mGridView.setAdapter(mAdapter);
                // riskArr is what save() sends; until Save is tapped, the change is only shown in
                // the grid.
                riskArr = riskData.toArray(new String[riskData.size()]);
                if (null != mSubmitWindow && mSubmitWindow.isShowing()) {
                    mSubmitWindow.dismiss();
                }
            }
        });
        return view;
    }

    private void initPopupWindow(View view) {
        // Full width, with the height wrapping the dialog content.
        mSubmitWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置popWindow弹出窗体可点击
        mSubmitWindow.setFocusable(true);
        // Focusable and outside-touchable, together with a background, let taps outside the popup
        // or Back dismiss it.
        mSubmitWindow.setOutsideTouchable(true);

        mSubmitWindow.setBackgroundDrawable(new BitmapDrawable());

        mSubmitWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        // 等ll_all布局完成后再弹出窗体
        Runnable showPopWindowRunnable = new Runnable() {

            @Override
            public void run() {
                // Waits until ll_all has been laid out, reposting itself every 5 ms until then.
                View parent = findViewById(R.id.ll_all);
                // 宽高大于0说明parent已完成布局
                if (null != parent && parent.getWidth() > 0
                        && parent.getHeight() > 0) {
                    mSubmitWindow.showAtLocation(
                            (View) findViewById(R.id.ll_all),
                            Gravity.CENTER, 0, 0);
                    // Drops any further pending copy of this runnable.
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 5);
                }
            }
        };
        mHandler.post(showPopWindowRunnable);

        // Reuses risk data from an earlier load; otherwise it fetches the data with request 10060,
        // and setRiskFactors fills the popup grid when the result returns.
        if (riskDatas != null && riskDatas.size() > 0) {
            adapter = new RiskAdapter(ct, riskDatas, cbMap,listName);
            mDlgGridView.setAdapter(adapter);
        } else {
            type = 4;
            doConnection(10060);
        }
    }

    /**
     * 设置风险源
     *
     * @param result
     */
    private void setRiskFactors(Result result) {
        if (result != null) {
            // Caches the list for later openings and shows it in the popup grid.
            riskDatas = (List<RiskFactors>) result.getData();
            adapter = new RiskAdapter(ct, riskDatas, cbMap,listName);
            mDlgGridView.setAdapter(adapter);
        }
    }

    /**
     * 取图片
     */
    private void getPhoto() {
        new MenuDialog.Builder(ct)
                .setItems(new String[]{"拍照", "从相册选择"},
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds a new timestamped path on each pick, the default
                                // directory plus "/<millis>.jpg", shared by the camera output and
                                // the crop save.
                                photoPath = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + System.currentTimeMillis() + ".jpg";
                                if (which == 0) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File file = new File(photoPath);
                                    // SystemCameraUtils builds the URI that the camera uses to
                                    // write the photo into that file.
                                    Uri uri = SystemCameraUtils.getCameraUri(ct, file);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, CODE_TAKE_PHOTO);
                                } else {
                                    startActivityForResult(new Intent(ct, ImageChooserActivity.class), CODE_CHOOSE_PHOTO);
                                }
                            }
                        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CHOOSE_PHOTO:
                    // Only the first chosen path is used.
                    ArrayList<String> paths = data.getStringArrayListExtra("path");
                    startCrop(paths.get(0));
                    break;
                case CODE_TAKE_PHOTO:
                    // The camera wrote to photoPath, which was set before launch.
                    startCrop(photoPath);
                    break;
                case CODE_CROP:
                    Bundle extra = data.getExtras();
                    // The crop returns its bitmap in the extras because return-data is true; that
                    // bitmap is written over photoPath before the upload.
                    Bitmap bmp = extra.getParcelable("data");
                    ImageUtil.saveImage(ct, photoPath, bmp);
                    upLoad();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startCrop(String path) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri imageUri = SystemCameraUtils.getImageContentUri(ct, new File(path));
        intent.setDataAndType(imageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Aspect ratio 250:350 (5:7) with output 250×350 px for the head photo.
        intent.putExtra("aspectX", 250);
        intent.putExtra("aspectY", 350);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 350);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_CROP);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // data.update comes from the header save and redraws the photo from cache;
            // data.refresh reattaches the popup adapter so its grid renders again.
            if ("com.selbetor.jl.jlyf.data.update".equals(intent.getAction())) {
                fillData();
            } else if ("data.refresh".equals(intent.getAction())) {
                mDlgGridView.setAdapter(adapter);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initFilter during onCreate.
        unregisterReceiver(receiver);
    }
}
