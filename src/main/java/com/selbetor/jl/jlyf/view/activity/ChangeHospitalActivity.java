/*
 * Lets the user choose a monitoring hospital from lists loaded for a default city, for a
 * province/city/district picked in a three-level picker, or for the device's located position.
 * Each request clears and refills the shared param map and records a type, then calls doConnection
 * with a request code. doFetchData runs the matching manager call for that code, and doProcessData
 * routes the result to the list or address filling. Tapping a row moves the single selection,
 * tracked by oldSelect. The next button sends the selected hosCode and, on success, opens
 * BluetoothDeviceActivity and finishes.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.model.AddressModel;
import com.selbetor.jl.jlyf.model.ChangeHospitalInfo;
import com.selbetor.jl.jlyf.model.Hospital;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.ChangeHospitalAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeHospitalActivity extends YMActivity {


    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.refreshAddIv)
    ImageView refreshAddIv;
    @BindView(R.id.changeAddIv)
    ImageView changeAddIv;
    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.nextBt)
    Button nextBt;
    private ChangeHospitalAdapter mAdapter;

    /**
     * Stays null until the first refresh tap creates and starts it in initBDloc.
     */
    public LocationClient mLocationClient = null;
    /**
     * Shared by every request: each caller clears and refills it before doConnection, so it only
     * ever holds the latest request's parameters.
     */
    private Map<String, String> param = new HashMap<>();
    /**
     * Index of the currently selected row, or -1 when no row is known to be selected.
     */
    private int oldSelect = -1;
    private CustomerManage mCustomerManage;
    private TaixinManage taixinManage;
    private Animation rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_hospital);
        // Binding must come before initView, which configures mList.
        ButterKnife.bind(this);

        // Both managers must exist before setDefaltAddress issues the first request.
        taixinManage = new TaixinManage(ct);
        mCustomerManage = new CustomerManage(ct);

        initView();
        getAddressInfo();
        setDefaltAddress();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void getAddressInfo() {
        // Type 1 lets doNext reissue this address request, with its waiting dialog, after a
        // re-login.
        type = 1;
        showDialog("请稍等...");
        doConnection(10098);
    }

    private void initView() {
        initActionBar("监护医院选择", -1);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_one);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);

        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(ct));

        mAdapter = new ChangeHospitalAdapter();
        mAdapter.openLoadAnimation();
        // Rows animate on every scroll-in, not only the first time.
        mAdapter.isFirstOnly(false);
        // Clears the previous row's flag before setting the new one, so at most one row is
        // selected. Example: oldSelect 2, tap row 5 → row 2 gets selected 0, row 5 gets selected
        // 1, oldSelect becomes 5. Tapping the selected row again leaves it selected.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (oldSelect >= 0) {
                Hospital sh = (Hospital) adapter.getItem(oldSelect);
                sh.selected = 0;
                adapter.refreshNotifyItemChanged(oldSelect);
            }
            Hospital sh = (Hospital) adapter.getItem(position);
            sh.selected = 1;
            adapter.refreshNotifyItemChanged(position);
            oldSelect = position;
        });
        mList.setAdapter(mAdapter);

    }


    private void initBDloc() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
        option.setCoorType("bd09ll"); //设置返回的定位结果坐标系
        option.setScanSpan(0); //仅定位一次
        option.setOpenGps(true); //使用gps
        option.setLocationNotify(true); //GPS有效时输出GPS结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000); //WiFi缓存有效期
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);

        // 开启定位
        mLocationClient.start();
    }

    private void getDataFromLatLng(double lat, double lng) {
        param.clear();
        param.put("latitude", "" + lat);
        param.put("longitude", "" + lng);
        // Type 0 maps to request 10100, which returns an address string plus a distance-sorted
        // hospital list.
        type = 0;
        doConnection(10100);
    }


    /**
     * Reissues the last request recorded in type. doProcessData calls it after a 10000 re-login,
     * so the interrupted request is retried with the param map it left behind.
     */
    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10100);
        } else if (type == 1) {
            showDialog("请稍等...");
            doConnection(10098);
        } else if (type == 2) {
            doConnection(10101);
        } else if (type == 3) {
            doConnection(10102);
        }
    }

    @Override
    public Result doFetchData(Object v) throws Exception {
        Result result = (Result) v;
        switch (result.getType()) {
            case 10000:
                // Re-login uses mUser and mUserManage, which are not declared here.
                result = mUserManage.login(mUser);
                break;
            case 10098:
                result = mCustomerManage.getAddressInfo();
                break;
            case 10100:
                result = taixinManage.getHospitalDistance(param);
                break;
            case 10101:
                result = taixinManage.getRangeHospitals(param);
                break;
            case 10102:
                result = taixinManage.upDateUserHospitals(param);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object t) throws Exception {
        super.doProcessData(t);
        Result result = (Result) t;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10100:
                fillNearbyHospitals(result);
                break;
            case 10101:
                fillRangeHospitals(result);
                break;
            case 10098:
                fillAddressData(result);
                break;
            case 10102:
                // Once the choice is saved, moves on to the Bluetooth screen and finishes, so Back
                // does not return to this picker.
                ActivitySwitcher.getINSTANCE().gotoActivity(ct, BluetoothDeviceActivity.class, 2);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the three index-aligned lists the picker needs from one flat list. baseType 1 entries
     * go to shengList, while 2 and 3 are grouped into shiMap and quMap by parentNo. Then, for each
     * level-1 entry, its children and each child's children are looked up by baseNo. A missing
     * level is filled with a single AddressModel("") placeholder so every picker index resolves.
     * Example: P with children C1 (D1, D2) and C2 (none) gives options2 [C1, C2] and options3
     * [[D1, D2], [placeholder]].
     */
    private void fillAddressData(Result result) {
        if (result != null) {
            List<AddressModel> addressModels = (List<AddressModel>) result.getData();
            List<AddressModel> shengList = new ArrayList<>();
            Map<String, List<AddressModel>> shiMap = new HashMap<>();
            Map<String, List<AddressModel>> quMap = new HashMap<>();
            for (AddressModel dataBean : addressModels) {
                if (dataBean.baseType == 2) {
                    if (shiMap.containsKey(dataBean.parentNo)) {
                        shiMap.get(dataBean.parentNo).add(dataBean);
                    } else {
                        List<AddressModel> shiList = new ArrayList<>();
                        shiList.add(dataBean);
                        shiMap.put(dataBean.parentNo, shiList);
                    }
                } else if (dataBean.baseType == 3) {
                    if (quMap.containsKey(dataBean.parentNo)) {
                        quMap.get(dataBean.parentNo).add(dataBean);
                    } else {
                        List<AddressModel> quList = new ArrayList<>();
                        quList.add(dataBean);
                        quMap.put(dataBean.parentNo, quList);
                    }
                } else if (dataBean.baseType == 1) {
                    shengList.add(dataBean);
                }
            }
            // options2Items and options3Items are appended in the same order as options1Items, and
            // the picker relies on that alignment.
            options1Items.addAll(shengList);

            for (AddressModel options1Item : options1Items) {
                if (shiMap.containsKey(options1Item.baseNo)) {
                    options2Items.add(shiMap.get(options1Item.baseNo));
                    List<List<AddressModel>> districts = new ArrayList<>();
                    for (AddressModel options2Item : shiMap.get(options1Item.baseNo)) {
                        if (quMap.containsKey(options2Item.baseNo)) {
                            districts.add(quMap.get(options2Item.baseNo));
                        } else {
                            List<AddressModel> citys = new ArrayList<>();
                            citys.add(new AddressModel(""));
                            districts.add(citys);
                        }
                    }
                    options3Items.add(districts);
                } else {
                    List<AddressModel> citys = new ArrayList<>();
                    List<List<AddressModel>> districts = new ArrayList<>();
                    citys.add(new AddressModel(""));
                    districts.add(citys);
                    options2Items.add(citys);
                    options3Items.add(districts);
                }
            }
        }
    }

    private void fillNearbyHospitals(Result result) {
        if (result != null) {
            ChangeHospitalInfo changeHospitalInfo = (ChangeHospitalInfo) result.getData();
            addressTv.setText(changeHospitalInfo.address);
            if (changeHospitalInfo.list != null) {
                oldSelect = -1;
                if (changeHospitalInfo.list.size() > 0) {
                    // Only the first row is checked for a preset selection; oldSelect 0 lets the
                    // first tap clear it.
                    if (changeHospitalInfo.list.get(0).selected == 1) {
                        oldSelect = 0;
                    }
                }

                // Replaces the whole list; a null list leaves the current rows unchanged.
                mAdapter.setNewData(changeHospitalInfo.list);
            }
        }
    }

    /**
     * Same as fillNearbyHospitals, but for request 10101, whose data is a bare hospital list with no
     * address.
     */
    private void fillRangeHospitals(Result result) {
        if (result != null) {
            List<Hospital> hospitals = (List<Hospital>) result.getData();
            if (hospitals != null) {
                oldSelect = -1;
                if (hospitals.size() > 0) {
                    if (hospitals.get(0).selected == 1) {
                        oldSelect = 0;
                    }
                }

                mAdapter.setNewData(hospitals);
            }
        }
    }


    @OnClick({R.id.nextBt, R.id.refreshAddIv, R.id.changeAddIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextBt:
                updateUserHospitals();
                break;
            case R.id.refreshAddIv:
                if (rotate != null) {
                    refreshAddIv.startAnimation(rotate);
                }
                // 首次点击时创建定位客户端（initBDloc会开启定位）
                if (mLocationClient == null) {
                    initBDloc();
                } else {
                    mLocationClient.start();
                }
                break;
            case R.id.changeAddIv:
                showPickerView();
                break;
        }
    }


    private void updateUserHospitals() {
        List<Hospital> hospitals = mAdapter.getData();
        // isSelect also fills param with the chosen hosCode, so it must run before
        // doConnection(10102).
        if (isSelect(hospitals)) {
            type = 3;
            doConnection(10102);
        } else {
            toastShort("没有选中医院");
        }

    }

    /**
     * The first row with selected == 1 wins. param is cleared only when such a row exists, so with
     * no selection the map is left as it was.
     */
    private boolean isSelect(List<Hospital> hospitals) {
        boolean isSelect = false;
        for (Hospital hospital : hospitals) {
            if (hospital.selected == 1) {
                isSelect = true;
                param.clear();
                param.put("hosCode", hospital.hosCode);
                break;
            }
        }
        return isSelect;
    }


    private List<AddressModel> options1Items = new ArrayList<>();
    private List<List<AddressModel>> options2Items = new ArrayList<>();
    private List<List<List<AddressModel>>> options3Items = new ArrayList<>();

    /**
     * @Description: 弹出地址选择器
     */
    public void showPickerView() {

        if (options1Items.isEmpty()) {
            toastShort("地址信息获取失败,重新获取中!");
            getAddressInfo();
        } else {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(ct, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                setPickerData(options1Items.get(options1), options2Items.get(options1).get(option2), options3Items.get(options1).get(option2).get(options3));
            }).isRestoreItem(true).setTitleText("请选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();

            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        }
    }


    /**
     * Shows the three names separated by spaces, then reloads hospitals for the chosen province,
     * city and district numbers.
     */
    public void setPickerData(AddressModel pModel, AddressModel cModel, AddressModel dModel) {
        addressTv.setText(pModel.baseName + " " + cModel.baseName + " " + dModel.baseName);
        getDataFromId(pModel.baseNo, cModel.baseNo, dModel.baseNo);
    }

    public void setDefaltAddress() {
        param.clear();
        // The fixed cityId gives the list shown before the user locates or picks an address.
        param.put("cityId", "220200");
        type = 2;
        doConnection(10101);
    }

    private void getDataFromId(String pNo, String cNo, String dNo) {
        param.clear();
        param.put("provinceId", pNo);
        param.put("cityId", cNo);
        param.put("districtId", dNo);
        type = 2;
        doConnection(10101);
    }


    //定位结果回调
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any result stops the spin and the client, and either shows a toast or, on a usable
            // fix, requests hospitals by coordinates.
            if (location != null) {
                if (refreshAddIv != null)
                    refreshAddIv.clearAnimation();
                mLocationClient.stop();
                if (location.getLocType() == BDLocation.TypeServerError) {
                    toastShort("服务端网络定位失败，可以反馈IMEI号和大体定位时间到客服，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    toastShort("网络不同导致定位失败，请检查网络是否通畅");
                }
                // 无效定位结果
                else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    toastShort("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                } else {
                    //获取纬度信息
                    double latitude = location.getLatitude();
                    //获取经度信息
                    double longitude = location.getLongitude();
                    getDataFromLatLng(latitude, longitude);
                }
            }

        }
    };


}
