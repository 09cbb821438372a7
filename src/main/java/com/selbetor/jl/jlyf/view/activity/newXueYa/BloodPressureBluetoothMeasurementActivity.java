/*
 * Runs a blood-pressure reading screen. It asks for location and Bluetooth to be on, then starts
 * discovery and an XueyaBTUtil session whose callback fills the systolic/diastolic and pulse views
 * and tints an oval background by the reading. A BroadcastReceiver, registered in onCreate and
 * removed in onDestroy, copies adapter and device events into the status text. Drug, diet and
 * motion choices come back through onActivityResult and are summed into their rows, and summary
 * data is fetched with request 10077. Saving checks the device clock and the shown reading, posts
 * it with request 100018, then passes the reading and all choices to BloodPressureSaveActivity and
 * finishes.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.PubConstant;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.ILog;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.XueyaBTUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DietListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DrugListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.MotionListActivity;
import com.selbetor.jl.jlyf.view.widget.ShowGifDialog;

import java.io.Serializable;
import java.util.Map;

public class BloodPressureBluetoothMeasurementActivity extends YMActivity{
    @BindView(R.id.bloodSugarNumTv)
    TextView bloodSugarNumTv;
    @BindView(R.id.drugNumTv)
    TextView drugNumTv;
    @BindView(R.id.weightNumTv)
    TextView weightNumTv;
    @BindView(R.id.motionNumTv)
    TextView motionNumTv;
    @BindView(R.id.dietNumTv)
    TextView dietNumTv;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvXueya)
    TextView mTvXueya;
    @BindView(R.id.mTvTxl)
    TextView mTvTxl;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.toBloodPressureLl)
    LinearLayout toBloodPressureLl;
    /**
     * Request codes for the three list screens, matched in onActivityResult; they differ from the
     * codes 0 (enable Bluetooth) and 1 (location settings) used there too.
     */
    public static final int DRUG_REQUEST = 0x65;
    public static final int DIET_REQUEST = 0x67;
    public static final int MOTION_REQUEST = 0x68;
    /**
     * Oval reused as the reading row's background; setXyColor only changes its fill, so it must
     * exist before the first setXyColor call.
     */
    private GradientDrawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_blutooth_measurement);
        // Binding must come before initView, because initView reads and writes the bound text
        // views and background layout.
        ButterKnife.bind(this);
        // Both objects are created before initView, because initView may already start the
        // Bluetooth session whose results end up in mXueya on save.
        mProductManage = new ProductManage(this);
        mXueya = new Xueya();
        initView();
        initFilter();
        getData();
    }

    /**
     * Listens for adapter on/off changes, found devices, ACL connect and disconnect, and bond
     * changes; all are handled by the receiver field near the end of the class.
     */
    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }


    private void initView() {
        initActionBar("血压记录", -1);
        setRight("操作指引");
        // The drawable is built before setXyColor(null) paints it with the default colour.
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(10, 10);
        setXyColor(null);
        mTvTime.setText(CommonUtil.getDate(System.currentTimeMillis()));
        // Captures the layout's placeholder text so that save() can tell a missing reading from a
        // real one by comparing against the dash placeholders.
        xyText = mTvXueya.getText().toString().trim();
        txlText = mTvTxl.getText().toString().trim();
        // From API 23 on, discovery is gated on a location provider being on; if neither GPS nor
        // network is enabled, Bluetooth waits until the settings screen returns with request
        // code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS模块是否开启，如果没有则开启
            boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsProvider && !network) {
                DialogToastUtil.showMessage(ct, "请打开GPS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1);
                    }
                });
            } else {
                connectBlueTooth();
            }
        } else {
            connectBlueTooth();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the action bar's right button is handled here; it shows an animated operation
        // guide.
        if (view.getId() == R.id.action_bar_layout_right) {
            ShowGifDialog gifDialog = new ShowGifDialog(this, R.drawable.xueya_caozuozhiyin);
            gifDialog.show();
        }
    }


    /**
     * Parses "systolic/diastolic" and picks a colour: "150/85" and "185/95" hit the first branch
     * (systolic 140–179 or diastolic 90–109), "120/80" hits the second, and "190/115" falls
     * through to the third. Null or empty uses pink5; a string without "/" or with non-numeric
     * parts would throw.
     */
    private void setXyColor(String data) {
        int color;
        //为空时，默认为pink5
        if (TextUtil.isEmpty(data)) {
            color = getColorFromRes(R.color.pink5);
        } else {
            String[] datas = data.split("/");
            int gy = Integer.parseInt(datas[0]);
            int dy = Integer.parseInt(datas[1]);
            if ((gy >= 140 && gy < 180) || (dy >= 90 && dy < 110)) {
                color = Color.parseColor("#ffd571");
            } else if (gy < 180 && dy < 110) {
                color = Color.parseColor("#fad1a1");
            } else {
                color = Color.parseColor("#ff7171");
            }
        }


        drawable.setColor(color);
        toBloodPressureLl.setBackground(drawable);

    }

    /**
     * 请求传的后台的数据，以便于action需要展示
     */
    private void getData() {
        // type 3 tells doNext to repeat the summary request (10077) if a login round-trip (10000)
        // has to happen first.
        showDialog("请稍等");
        type = 3;
        doConnection(10077);
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 100018:
                result = mProductManage.addXy(mXueya);
                break;
            case 10077:
                result = mProductManage.getSummaryInformAction();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object data) throws Exception {
        super.doProcessData(data);
        Result result = (Result) data;
        // 10000 resumes the interrupted request through doNext; 10077 stores and shows the
        // summary; 100018 finishes the save flow.
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10077:
                information = (SummaryInformation) result.getData();
                setSummaryInformation(information);
                break;
            //如果添加成功，那就把数据带到血压保存页面(血压值还有其它Inform信息)
            case 100018:
                Toast.makeText(ct, "已保存", Toast.LENGTH_SHORT).show();
                // Cleared so the uploaded reading is not treated as pending any more.
                canUpload = false;
                // Adds one to a persistent counter of saved readings, starting from 0 when nothing
                // has been stored yet.
                int count = WYSp.getInt(PubConstant.BLOOD_PRESSURE_CLOCK_COUNT, 0);
                count = count + 1;
                WYSp.putInt(PubConstant.BLOOD_PRESSURE_CLOCK_COUNT, count);
                Bundle bundle = new Bundle();
                bundle.putSerializable("xueya", mXueya);

                InstAddBody instAddBody = new InstAddBody();
                // The upload result's data is read as the new record's id, which goes to the save
                // screen together with whichever maps have been filled in.
                instAddBody.id = (String) result.getData();

                if (drugs != null) {
                    instAddBody.xyDrugsSave = drugs;
                }

                if (diets != null) {
                    instAddBody.dietSave = diets;
                }

                if (motions != null) {
                    instAddBody.motionSave = motions;
                }

                if (information != null) {
                    instAddBody.information = information;
                }
                bundle.putSerializable("InstAddBody", instAddBody);
                readyGo(BloodPressureSaveActivity.class, bundle);
                // This screen is closed after forwarding, so onDestroy disconnects the session and
                // unregisters the receiver.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据type重新发起对应的请求
     */
    @Override
    public void doNext() {
        // type is set to 0 by save() and to 3 by getData(), so the retry matches whichever request
        // came last.
        if (type == 0) {
            doConnection(100018);
        } else if (type == 3) {
            doConnection(10077);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //打开蓝牙或定位设置后
        if ((requestCode == 0 && resultCode == RESULT_OK) || requestCode == 1) {
            connectBlueTooth();
        }
        if (resultCode == RESULT_OK) {
            //  获取药物列表页面传回的数据
            if (requestCode == DRUG_REQUEST) {
                // Each list screen's map replaces the previous one entirely and is then summed
                // into its row.
                drugs = (Map<String, InstItem>) data.getSerializableExtra("drugs");
                setDrugs();
                //  获取饮食列表页面传回的数据
            } else if (requestCode == DIET_REQUEST) {
                diets = (Map<String, InstItem>) data.getSerializableExtra("diets");
                setDiets();
                // 获取运动列表页面传回的数据
            } else if (requestCode == MOTION_REQUEST) {
                motions = (Map<String, InstItem>) data.getSerializableExtra("motions");
                setMotions();
            }
        }
    }

    /**
     * Adds up minute over all chosen motions, e.g. 20 and 15 show as 35 through minute_format1; an
     * empty or null map clears the row text.
     */
    private void setMotions() {
        if (motions != null && motions.size() != 0) {
            int motionNum = 0;
            for (InstItem instItem : motions.values()) {
                motionNum += instItem.minute;
            }
            motionNumTv.setText(String.format(getString(R.string.minute_format1), motionNum));
        } else {
            motionNumTv.setText("");
        }


    }

    /**
     * Adds up foodWeight over all chosen foods and truncates the total once; an empty or null map
     * clears the row.
     */
    private void setDiets() {
        if (diets != null && diets.size() != 0) {
            double dietNum = 0;
            for (InstItem instItem : diets.values()) {
                dietNum += instItem.foodWeight;
            }
            dietNumTv.setText(String.format(getString(R.string.weight_format), (int) dietNum));
        } else {
            dietNumTv.setText("");
        }
    }

    /**
     * 设置药物数量
     */
    private void setDrugs() {
        // Sums bloodValue over the chosen drugs; an empty map writes 0.
        if (drugs != null) {
            int insulinNum = 0;
            for (InstItem instItem : drugs.values()) {
                insulinNum += instItem.bloodValue;
            }
            drugNumTv.setText(String.format(getString(R.string.U_format), insulinNum));

        }
    }

    /**
     * Blood-sugar text is set as is, while an empty weight clears the field instead of keeping old
     * text.
     */
    private void setSummaryInformation(SummaryInformation information) {
        bloodSugarNumTv.setText(information.xtvalue);
        if (TextUtil.isNotEmpty(information.testweight)) {
            weightNumTv.setText(information.testweight);
        } else {
            weightNumTv.setText("");
        }

    }


    @Override
    protected void onDestroy() {
        // The session is torn down before the receiver goes, and discovery on the adapter is then
        // cancelled.
        if (util != null) {
            util.disconnect();
        }
        unregisterReceiver(receiver);
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void connectBlueTooth() {
        // If the device has no Bluetooth adapter, nothing happens and the status text stays as it
        // was.
        BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                // This exact text is what onViewClicked looks for on the status row, so a tap
                // there retries the connection; the receiver sets the same text when the adapter
                // turns off.
                mTvStatus.setText("点击开启蓝牙连接设备");
                new AlertDialogEx.Builder(ct).setMessage("请打开蓝牙连接设备监测血压").setPositiveButton("好", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 0);
                    }
                }, true).setNegativeButton("取消", null, true).show();
            } else {
                // Discovery feeds ACTION_FOUND to the receiver, while XueyaBTUtil reports its own
                // states and readings through the callback below.
                mBluetoothAdapter.startDiscovery();
                util = new XueyaBTUtil(ct);
                util.start(new XueyaBTUtil.Callback() {

                    @Override
                    public void onStateChange(XueyaBTUtil.State state) {
                        // Maps each session state to a status message; states not listed leave the
                        // text unchanged.
                        if (state == XueyaBTUtil.State.search) {
                            mTvStatus.setText("搜索连接设备中，请注意打开设备");
                            ILog.y("search..........");
                        } else if (state == XueyaBTUtil.State.found) {
                            mTvStatus.setText("设备已连接，请进行监测");
                            ILog.y("found..........");
                        } else if (state == XueyaBTUtil.State.connect) {
                            mTvStatus.setText("设备已连接，监测中");
                            ILog.y("connect..........");
                        } else if (state == XueyaBTUtil.State.disconnect) {
                            mTvStatus.setText("设备连接失败，请注意打开设备，点击重新连接");
                            ILog.y("disconnect..........");
                        } else if (state == XueyaBTUtil.State.notify) {
                            mTvStatus.setText("监测完成");
                            ILog.y("notify..........");
                        }

                    }

                    @Override
                    public void onDataNotify(int low, int high, int maibo) {
                        ILog.y("onDataNotify");
                        // Written as "high/low", the order that setXyColor and save() rely on when
                        // they split on "/".
                        mTvXueya.setText(high + "/" + low);
                        mTvTxl.setText(maibo + "");
                        xyText = mTvXueya.getText().toString().trim();
                        setXyColor(xyText);
                        txlText = mTvTxl.getText().toString().trim();
                        gy = high;
                        dy = low;
                        mb = maibo;
                        // Marks that a device reading is waiting to be uploaded.
                        canUpload = true;
                    }

                    //  gy   :高压收缩压
                    //  dy   :低压舒张压
                    //  mb   :心率
                });
            }
        }
    }


    /**
     * All rows of the screen are routed through this one ButterKnife handler.
     */
    @OnClick({R.id.saveBt, R.id.mRlStatus, R.id.dietRl, R.id.motionRl, R.id.drugRl, R.id.weightRl, R.id.bloodSugarRl})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //蓝牙状态，未开启时点击重新连接
            case R.id.mRlStatus:
                // A tap retries only while the status text says Bluetooth needs turning on; any
                // other status ignores the tap.
                if (mTvStatus.getText().toString().contains("点击开启蓝牙连接设备")) {
                    connectBlueTooth();
                }
                break;
            //保存
            case R.id.saveBt:
                save();
                break;
            //药物记录
            case R.id.drugRl:
                // Every list screen gets the "xy" marker and, when one exists, the current map
                // under "selects", and its reply comes back through onActivityResult under its
                // request code.
                bundle.putInt("drugtype", 0x4);
                bundle.putString("typeXtOrXy", "xy");
                if (drugs != null) {
                    bundle.putSerializable("selects", (Serializable) drugs);
                }
                readyGoForResult(DrugListActivity.class, DRUG_REQUEST, bundle);
                break;
            case R.id.dietRl:
                bundle.putString("typeXtOrXy", "xy");
                if (diets != null) {
                    bundle.putSerializable("selects", (Serializable) diets);
                }
                readyGoForResult(DietListActivity.class, DIET_REQUEST, bundle);
                break;
            case R.id.motionRl:
                bundle.putString("typeXtOrXy", "xy");
                if (motions != null) {
                    bundle.putSerializable("selects", (Serializable) motions);
                }
                readyGoForResult(MotionListActivity.class, MOTION_REQUEST, bundle);
                break;
            //血糖编辑
            case R.id.bloodSugarRl:
                // Both the blood-sugar and weight rows simply fetch the summary again.
                getData();
                break;
            //体重结果查看
            case R.id.weightRl:
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * 点击保存之后
     */
    private void save() {
        // The local time goes through a date string and back before it is compared with network
        // time; a result of 0 from getNetTimeMillis skips the check. With network time available,
        // a gap over 120000 ms (2 minutes) blocks saving.
        long time = CommonUtil.getTime(CommonUtil.getDate(System.currentTimeMillis()));
        long netTimeMillis = CommonUtil.getNetTimeMillis(false);
        if (netTimeMillis != 0 && Math.abs(netTimeMillis - time) > 2 * 60 * 1000) {
            CommonUtil.makeCustomToast(ct, "您好,您本地设备时间不准确，可能导致后面测试结果为无效数据，请校对好设备时间后再次使用app。");
        } else if (!xyText.equals("——") && !txlText.equals("—")) {
            if (!TextUtil.isEmpty(xyText) && !TextUtil.isEmpty(txlText)) {
                canUpload = true;
            }
            if (canUpload) {
                showDialog("正在上传中...");
                // For "135/88" with pulse "72", xy[0] 135 becomes systolic, xy[1] 88 diastolic and
                // 72 the pulse; the time is taken from mTvTime, which is set once in initView.
                String[] xy = xyText.split("/");

                timeText = mTvTime.getText().toString().trim();
                mXueya.setXyJcsjStamp(CommonUtil.getTime(timeText));
                mXueya.setXyGy(Integer.valueOf(xy[0]));
                mXueya.setXyDy(Integer.valueOf(xy[1]));
                mXueya.setXyMb(Integer.valueOf(txlText));
                // type 0 makes doNext repeat the upload if a login is needed first.
                type = 0;
                doConnection(100018);
            } else {
                CommonUtil.makeCustomToast(this, "妈妈，你血压和心率是多少呀？");
            }

        } else {
            toastShort("请测试血压!");
        }
    }

    private ProductManage mProductManage;
    private XueyaBTUtil util;
    private BluetoothDevice mDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice device;
    private Xueya mXueya;
    /**
     * Set by each device reading and by save() when both texts are filled; cleared after a
     * successful upload.
     */
    private boolean canUpload;
    private Map<String, InstItem> motions;
    private Map<String, InstItem> drugs;
    private Map<String, InstItem> diets;
    private String timeText;
    //选中血压或心率
    private String xyText;
    private String txlText;
    private int gy, dy, mb;
    private SummaryInformation information;// 包含该信息的类

    /**
     * Copies system Bluetooth events into the status text; ACTION_ACL_CONNECTED is registered but
     * reaches the default branch, so it changes nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives 0, which matches no case below, so the text stays as
                    // it was.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            mTvStatus.setText("点击开启蓝牙连接设备");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            mTvStatus.setText("蓝牙连接中断，点击重新连接设备");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            mTvStatus.setText("搜索连接设备中，请注意打开设备");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            mTvStatus.setText("蓝牙正在打开中");
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND: // 获取到周围设备
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) {
                        return;
                    }
                    String name = device.getName();
                    // Devices without a name, or whose name lacks the fixed substring, are
                    // ignored; the last match is kept in mDevice.
                    if (name == null || !name.contains("Yuwell"))
                    {
                        return;
                    }
                    mDevice = device;
                    String address = device.getAddress();
                    ILog.y("address:" + address);
                    if (mDevice != null) {
                        mTvStatus.setText("设备已连接,请进行监测");
                        System.out.println("mDevice = " + mDevice);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED: // 连接断开
                    mTvStatus.setText("设备连接失败,请注意打开设备,重新连接");
                    // Restarts discovery on any ACL disconnect; this uses mBluetoothAdapter, which
                    // connectBlueTooth sets.
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.startDiscovery();
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED: // 配对状态改变
                    BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only a finished bond updates the status and mDevice; bonding and unbonding
                    // states are ignored.
                    switch (d.getBondState()) { // 获取此设备与本地配对状态
                        case BluetoothDevice.BOND_BONDED: // 已配对
                            mTvStatus.setText("设备已连接,讲进行监测");
                            mDevice = d;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
