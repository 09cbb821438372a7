/*
 * Displays the detail of a single report. The id comes from the launching intent's "reportId"
 * extra and is sent, with the stored key, as request 10036. The returned TjReport fills the person
 * fields, the result label and text, a risk-factor grid and two charts. Requests go through the
 * inherited doConnection: doFetchData runs the call for each request type, and doProcessData
 * routes the finished result, so 10036 ends in fillData while a 10000 login result leads to doNext
 * re-sending the detail request. initView must run before loadData, because fillData writes into
 * the views and charts that initView creates.
 */
package com.selbetor.jl.jlyf.view.activity.taxin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarix.cache.PWYSp;
import com.bridarix.util.ILog;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TjReport;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.PersonRiskAdapter;
import com.selbetor.jl.jlyf.view.scroll.MyGridView;
import com.selbetor.jl.jlyf.view.widget.GongsuoJianceChartView;
import com.selbetor.jl.jlyf.view.widget.TaixinjianceChartView;

import java.util.ArrayList;
import java.util.List;

public class TaijianReportDetailActivity extends YMActivity {
    /**
     * Read from the intent extra and stays null when the extra is absent; it is copied into
     * mTaixin before the detail request is sent.
     */
    private String reportId;
    private TaixinManage mTaixinManage;
    private Taixin mTaixin;
    /**
     * Value of "sp.key" from PWYSp, read in loadData and reused by doNext when the detail request
     * is re-sent.
     */
    private String key;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvYz;
    private TextView mTvJh;
    private TextView mTvJhsj;
    private TextView mTvZxsj;
    private TextView mTvJhh;
    private LinearLayout mLlView;
    private LinearLayout mLlWhich;
    private TextView mTvWhich;
    private EditText mEtResultDetail;
    private TaixinjianceChartView txChartView;
    private GongsuoJianceChartView gsChartView;
    /**
     * Chart points built in fillData; each one comes from an inner list of the report data whose
     * first two values become its coordinates.
     */
    private List<TaixinjianceChartView.Point> txlPoint = new ArrayList<TaixinjianceChartView.Point>();
    private List<GongsuoJianceChartView.Point> gsPoint = new ArrayList<GongsuoJianceChartView.Point>();
    /**
     * Result code from the report; with status 1, values 1 to 4 pick the label shown in mTvWhich,
     * and any other value leaves the label as laid out.
     */
    private int resultOption;
    private String resultDetail;
    private MyGridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjreportdetail);
        // mTaixin carries the report id that getTjDetail uses when doFetchData handles request
        // 10036.
        mTaixinManage = new TaixinManage(ct);
        mTaixin = new Taixin();
        Intent intent = getIntent();
        if (intent != null){
            reportId = intent.getStringExtra("reportId");
            ILog.y("reportId:" + reportId);
        }
        initView();
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds the views, then creates both charts in code and appends them to linear1, the tx chart
     * first so it sits above the gs chart.
     */
    private void initView(){
        initActionBar("报告详情",-1);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvYz = (TextView) findViewById(R.id.tv_yz);
        mTvJh = (TextView) findViewById(R.id.tv_jh);
        mTvJhsj = (TextView) findViewById(R.id.tv_jhsj);
        mTvZxsj = (TextView) findViewById(R.id.sctv_zxsj);
        mTvJhh = (TextView) findViewById(R.id.tv_jhh);
        mLlView = (LinearLayout) findViewById(R.id.linear1);
        mLlWhich = (LinearLayout) findViewById(R.id.ll_which);
        mTvWhich = (TextView) findViewById(R.id.tv_which);
        mEtResultDetail = (EditText) findViewById(R.id.et_result_detail);
        mGridView = (MyGridView) findViewById(R.id.gridview);

        WindowManager mWindowManager = getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        // Both chart sizes come from the default display. On a 1080 x 1920 screen each chart is
        // (1080 - 20) * 8 = 8480 px wide, the tx chart is 1920 * 2 / 5 = 768 px tall and the gs
        // chart is 1920 / 4 = 480 px tall.
        int mScreenWidth = mDisplay.getWidth();
        int mScreenHeight = mDisplay.getHeight();

        /**胎心检测  图表*/
        txChartView = new TaixinjianceChartView(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((mScreenWidth - 20) * 8,
                mScreenHeight * 2 / 5);
        txChartView.setLayoutParams(params1);
        mLlView.addView(txChartView);

        /**宫缩  图表*/
        gsChartView = new GongsuoJianceChartView(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((mScreenWidth - 20) * 8,
                mScreenHeight / 4);
        gsChartView.setLayoutParams(params2);
        mLlView.addView(gsChartView);
    }

    private void loadData(){
        showDialog("正在加载中...");
        // type 1 marks the detail load as pending, so doNext knows to re-send 10036 after a login
        // result.
        type = 1;
        key = PWYSp.getString("sp.key", "");
        mTaixin.setReportId(reportId);
        doConnection(10036,null,key);
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10036:
                result = mTaixinManage.getTjDetail(mTaixin,result);
                break;
            default:
                break;

        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10036:
                fillData(result);
                break;
            default:
                break;

        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    @Override
    public void doNext() {
        if (type == 1) {
            doConnection(10036,null,key);
        }
    }

    /**
     * Fills the screen from the TjReport in the result's data; a null result leaves every view
     * untouched.
     */
    private void fillData(Result result){
        if (result != null){
            TjReport tjReport = (TjReport) result.getData();
            mTvName.setText(tjReport.getName());
            mTvAge.setText(tjReport.getAge()+"");
            mTvJhh.setText(tjReport.getJhh());
            mTvYz.setText(tjReport.getYz());
            mTvJhsj.setText(tjReport.getJhsj());
            mTvZxsj.setText(tjReport.getZxsj());

            resultOption = tjReport.getResultOption();
            resultDetail = tjReport.getResultDetail();

            // Writes the jhsc value as minutes with an apostrophe. 1200000 / 1000 / 60 gives 20,
            // shown as 20'. If the division produces a decimal such as 20.5, the point is
            // replaced, giving 20'5.
            String sc = String.valueOf(tjReport.getJhsc()/1000/60);
            if (sc.contains(".")){
                sc = sc.replace(".","'");
            } else {
                sc += "'";
            }
            mTvJh.setText(sc);
            // Status 2 replaces the detail with a fixed suggestion and hides the ll_which row. Any
            // other status shows the detail text and leaves the label row as it is.
            if (tjReport.getStatus() == 1){ //正常报告
                if (resultOption == 1){
                    mTvWhich.setText("正常NST(+)");
                } else if (resultOption == 2){
                    mTvWhich.setText("异常NST(-)");
                } else if (resultOption == 3){
                    mTvWhich.setText("可疑性NST(+-)");
                } else if (resultOption == 4){
                    mTvWhich.setText("NST无法判断");
                }
                mEtResultDetail.setText(resultDetail);
            } else if (tjReport.getStatus() == 2){
                mEtResultDetail.setText("建议门诊解读");
                mLlWhich.setVisibility(View.GONE);
            } else {
                mEtResultDetail.setText(resultDetail);
            }

            // Risk factors are shown in the grid through a new PersonRiskAdapter.
            List<String> mList = tjReport.getRiskFactors();
            PersonRiskAdapter adapter = new PersonRiskAdapter(ct,mList);
            mGridView.setAdapter(adapter);

            List<List<Double>> txl = tjReport.getDataOfTxl();
            List<List<Double>> gs = tjReport.getDataOfGs();

            /**心率数据*/
            for (int i = 0; txl != null && i< txl.size();i++){
                List<Double> list = txl.get(i);
                if (list != null && list.size() > 1)
                txlPoint.add(new TaixinjianceChartView.Point(list.get(0),list.get(1)));
            }

            /**宫缩数据*/
            for (int i = 0; gs != null && i< gs.size();i++){
                List<Double> list = gs.get(i);
                if (list != null && list.size() > 1)
                gsPoint.add(new GongsuoJianceChartView.Point(list.get(0),list.get(1)));
            }
            // The gs chart also receives the report's td data together with its points.
            txChartView.setTxlPoint(txlPoint);
            gsChartView.setData(gsPoint,tjReport.getDataOfTd());
        }
    }
}
