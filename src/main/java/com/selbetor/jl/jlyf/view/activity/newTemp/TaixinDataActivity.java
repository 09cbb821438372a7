/*
 * Shows a user's fetal heart or fetal monitoring recordings, either from the local database or
 * from the server list, and keeps the two in step. Loading reads local rows into locDatas, draws
 * them, then requests the server list. The reply writes server report status back into the
 * database, reloads the local rows, and builds cloudDatas with local download state merged in by
 * start time. refresh picks which list feeds the adapter according to dataType. A one-second
 * Handler tick counts down about an hour and then logs in again, and the inherited type field
 * tells doNext what to resume after each login.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.model.FileInfo;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinList;
import com.selbetor.jl.jlyf.view.adapter.TaixinDataAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TaixinDataActivity extends BaseDataActivity {
    //请求延迟时间
    private static long delayMillsTime = 1000;
    private int nType;
    private TaixinManage mTaixinManage;
    private TaixinDataAdapter adapter;
    private Taixin mTaixin;
    private boolean auto = false;
    private Handler mHandler = new Handler();

    /**
     * Tick budget for the timer: 3600 one-second ticks, so a re-login comes about once an hour.
     */
    private int nCount = 60 * 60;
    /**
     * Rows from the database for the stored cusId and the current nType, rebuilt by getLocal;
     * fileList is built in the same order.
     */
    private List<TaixinDataAdapter.TaixinDataItem> locDatas;
    /**
     * Items built from the server list; this stays empty until the first list reply arrives.
     */
    private List<TaixinDataAdapter.TaixinDataItem> cloudDatas;

    /**
     * Holds one FileInfo per local row, indexed by list position, carrying that row's progress and
     * count to the local adapter.
     */
    private List<FileInfo> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already in place when the base class's
        // creation code runs.
        this.setContentView(R.layout.activity_taixin_data);
        super.onCreate(savedInstanceState);

        //启动定时器
        mHandler.postDelayed(runnable, delayMillsTime);
    }


    @Override
    protected void initView() {
        super.initView();
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra leaves nType at -1, which takes the second title below and the non-4
            // branches everywhere else.
            nType = intent.getIntExtra("type", -1);
            auto = intent.getBooleanExtra("auto", false);
        }

        if (nType == 1) {
            this.initActionBar("胎心记录", -1);
        } else {
            this.initActionBar("胎监数据", -1);
        }
        mTaixinManage = new TaixinManage(this);

        locDatas = new ArrayList<>();
        cloudDatas = new ArrayList<>();

        // Next step 0 means that a login re-sent before the list arrives resumes with the list
        // request in doNext.
        type = 0;
        if (!auto) {
            // This dialog is not cancelable; the base doProcessData or doErrorData closes it when
            // a request finishes.
            showDialog("正在加载...", false);
        }
    }

    @Override
    protected void loadData() {
        // Local rows are drawn first, so the screen has content while the server list (10024) is
        // being fetched.
        this.getLocal();
        if (this.auto) {
            this.auto = true;
        }
        this.refresh();

        this.doConnection(10024);
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        // The Result's type selects the server call, and that call's return value replaces r; an
        // unknown type comes back unchanged.
        Result r = (Result) obj;
        switch (r.getType()) {
            case 10000:// 登陆重发
                r = mUserManage.login(mUser);
                break;
            case 10024://查询胎心列表
                r = mTaixinManage.getList(nType);
                break;
            case 10038://胎心报告生成
                // Uses the mTaixin built by saveTxy, so a resend after re-login reuses the same
                // object.
                r = mTaixinManage.saveTxy(mTaixin);
                break;
            default:
                break;
        }
        return r;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result r = (Result) obj;
        switch (r.getType()) {
            case 10000://登陆重发
                // A successful login resumes whatever step the type field names.
                doNext();
                break;
            case 10024://查询胎心列表
                if (r != null) {
                    List<TaixinList> taixinLists = (List<TaixinList>) r.getData();

                    this.updateItem(taixinLists);

                    // Type 2 makes the login that follows a no-op in doNext, so no request is
                    // repeated.
                    type = 2;
                    getLogin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
        Result r = (Result) obj;
        switch (r.getType()) {
            case 10000:
                if (type == 3) {
                    // A failed timer login restarts the tick without resetting nCount. nCount is
                    // zero at that point, so the next tick drops to -1 and tries the login again
                    // one second later.
                    mHandler.postDelayed(runnable, delayMillsTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doNext() {
        // Each branch resumes the step that was pending before a re-login: 0 is the list query, 1
        // the report save, 2 nothing, and 3 restarts the hourly countdown.
        if (type == 0) {
            this.doConnection(10024);
        } else if (type == 1) {
            this.doConnection(10038);
        } else if (type == 2) {
        } else if (type == 3) {
            //重置计数并重启定时器
            nCount = 60 * 60;
            this.mHandler.postDelayed(runnable, delayMillsTime);
        }
    }

    /**
     * 更新列表，重新查询数据库
     */
    private void updateItem(List<TaixinList> taixinLists) {
        // Same query as getLocal: rows for the stored cusId and the current nType.
        List<DbTaixin> lists = DbTaixinUtil.queryByUserAndTypeGroupDesc(WYSp.getString("cusId", ""), nType);

        //本地情况
        for (DbTaixin item : lists) {
            String id = item.getId();
            //云服务情况
            for (int i = 0; taixinLists != null && i < taixinLists.size(); i++) {
                String cloudId = taixinLists.get(i).getId();
                int cloudReportStatus = taixinLists.get(i).getReportStatus();
                String cloudReportId = taixinLists.get(i).getReportId();

                // Rows match on equal id. Each local row is compared with every server entry, so a
                // duplicated server id writes more than once and the last write stays.
                if (id != null && id.equals(cloudId)) {
                    //更新报告
                    if (nType == 4) {
                        // For nType 4, the server's status and report id are copied unless that
                        // status is 1. For other types, the row is marked status 1 with the server
                        // report id.
                        if (cloudReportStatus != 1) {
                            DbTaixinUtil.updateTaixinReportStatusAndReportIdByUserAndId(cloudReportStatus, cloudReportId, WYSp.getString("cusId", ""), cloudId);
                        }
                    } else {
                        DbTaixinUtil.updateTaixinReportStatusAndReportIdByUserAndId(1, cloudReportId, WYSp.getString("cusId", ""), cloudId);
                    }
                }
            }
        }
        //最终更新列表
        this.getLocal();

        //云服务
        cloudDatas.clear();
        for (int i = 0; taixinLists != null && i < taixinLists.size(); i++) {

            long startTime = taixinLists.get(i).getStart();
            long endTime = taixinLists.get(i).getEnd();
            int reportStatus = taixinLists.get(i).getReportStatus();
            String reportId = taixinLists.get(i).getReportId();

            String id = taixinLists.get(i).getId();

            // Start date is formatted from epoch millis in the device's default time zone.
            String start = new SimpleDateFormat("yy/MM/dd").format(startTime);
            //时间
            int hour = (int) ((endTime - startTime) / 1000 / 60 / 60);
            int minute = (int) ((endTime - startTime) / 1000 / 60 % 60);
            int second = (int) ((endTime - startTime) / 1000 % 60);
            // Duration is split from the millisecond difference. For example, 3,725,000 ms is 3725
            // s, giving hour 1, minute 62 % 60 = 2, second 5, shown as 01:02:05. Hours are not
            // wrapped, so a 25-hour span prints 25.
            String time = String.format("%02d:%02d:%02d", hour, minute, second);

            TaixinDataAdapter.TaixinDataItem item = new TaixinDataAdapter.TaixinDataItem(start, time, reportStatus, true);
            item.id = id;
            item.param = startTime;
            item.end = endTime;
            item.reportId = reportId;

            // A server entry is tied to a local row by equal start time, not by id. A match clears
            // check and copies the local connerType, and copies download_status and txy only when
            // the local row has download_status 1. If several local rows share the start time, the
            // last one's values stay.
            for (TaixinDataAdapter.TaixinDataItem localItem : locDatas) {
                if (localItem.param != null && ((Long) localItem.param == startTime)) {
                    item.check = false;
                    item.param = startTime;
                    item.connerType = localItem.connerType;
                    if (localItem.download_status == 1) {
                        item.download_status = 1;
                        item.txy = localItem.txy;
                    }
                }
            }
            cloudDatas.add(item);
        }
        // This runs after cloudDatas is rebuilt, so the cloud view and the empty messages show the
        // fresh list. The list shown now may be the first one drawn, so it keeps the automatic
        // upload; later lists do not.
        this.refresh();
        if (this.auto) {
            this.auto = false;
        }
    }


    /**
     * 获取本地数据
     */
    @Override
    protected void getLocal() {

        // Clearing first keeps repeated calls from loadData and updateItem from duplicating rows.
        locDatas.clear();
        List<DbTaixin> lists = DbTaixinUtil.queryByUserAndTypeGroupDesc(WYSp.getString("cusId", ""), nType);
        for (DbTaixin item : lists) {
            long startTime = item.getStart_time();
            long endTime = item.getEnd_time();
            int reportStatus = item.getReportStatus();
            String reportId = item.getReportId();
            String id = item.getId();
            int voice_status = item.getVoice_status();
            int upload_status = item.getUpload_status();
            int progress = item.getProgress();
            int count = item.getCount();
            int download_status = item.getDownload_status();

            String txy = item.getTxy();
            int connerType = item.getConnerType();
            String start = new SimpleDateFormat("yy/MM/dd").format(startTime);
            //时间
            int hour = (int) ((endTime - startTime) / 1000 / 60 / 60);
            int minute = (int) ((endTime - startTime) / 1000 / 60 % 60);
            int second = (int) ((endTime - startTime) / 1000 % 60);
            String time = String.format("%02d:%02d:%02d", hour, minute, second);

            // Each row becomes an item with the same date and duration text as the server items,
            // plus the local voice, upload, progress, count, download and txy state.
            TaixinDataAdapter.TaixinDataItem item1 = new TaixinDataAdapter.TaixinDataItem(start, time, reportStatus, true);
            item1.param = startTime;
            item1.end = endTime;
            item1.id = id;
            item1.voice_status = voice_status;
            item1.reportId = reportId;
            item1.progress = progress;
            item1.count = count;
            item1.upload_status = upload_status;
            item1.download_status = download_status;
            item1.txy = txy;
            item1.connerType = connerType;
            locDatas.add(item1);
        }

        // Redraws at once, so every reload shows in whichever list dataType selects.
        this.refresh();
    }

    @Override
    protected void refresh() {
        // dataType picks the list, and a new adapter is built on each call.
        if (dataType == TYPE.loc) {
            if (locDatas.size() > 0) {
                fileList = new ArrayList<>();
                for (int i = 0; i < locDatas.size(); i++) {
                    // FileInfo's first argument is the index i, so each FileInfo's id equals its
                    // row's position in locDatas.
                    FileInfo fileInfo = new FileInfo(i, "", "", locDatas.get(i).progress, 0, locDatas.get(i).count);
                    fileList.add(fileInfo);
                }

                // Only the local adapter gets fileList and the auto flag; nType 4 passes true as
                // the adapter's boolean.
                adapter = new TaixinDataAdapter(ct, dataType, locDatas, nType == 4 ? true : false, fileList, auto);
                lvData.setAdapter(adapter);
            } else {
                View view = this.findViewById(R.id.empty_view);
                TextView tv = (TextView) this.findViewById(R.id.tv_empty);
                // The empty text depends on the other list. Data only on the server says nothing
                // is stored locally yet, and no data anywhere says no measurement has been taken
                // yet.
                if (nType == 4) {
                    if (cloudDatas.size() > 0) {
                        tv.setText("您还没有本地胎监数据哦~");
                    } else {
                        tv.setText("您还没有测胎监哦~");
                    }
                } else {
                    if (cloudDatas.size() > 0) {
                        tv.setText("您还没有本地胎心数据哦~");
                    } else {
                        tv.setText("您还没有测胎心哦~");
                    }
                }
                // Clearing the adapter lets the empty view show in its place.
                lvData.setAdapter(null);
                lvData.setEmptyView(view);
            }
        } else {
            if (cloudDatas.size() > 0) {
                // Cloud items get no fileList, and auto is always false here.
                adapter = new TaixinDataAdapter(ct, dataType, cloudDatas, nType == 4 ? true : false, null, false);
                lvData.setAdapter(adapter);
            } else {
                View view = this.findViewById(R.id.empty_view);
                TextView tv = (TextView) this.findViewById(R.id.tv_empty);
                if (nType == 4) {
                    if (locDatas.size() > 0) {
                        tv.setText("您还没有上传胎监数据哦~");
                    } else {
                        tv.setText("您还没有测胎监哦~");
                    }
                } else {
                    if (locDatas.size() > 0) {
                        tv.setText("您还没有上传胎心数据哦~");
                    } else {
                        tv.setText("您还没有测胎心哦~");
                    }
                }
                lvData.setAdapter(null);
                lvData.setEmptyView(view);
            }
        }
    }

    @Override
    protected void saveTxy(boolean tj, String id, String ekgid) {
        super.saveTxy(tj, id, ekgid);
        // Type 1 lets a re-login, triggered by a failed save, resend 10038 through doNext.
        type = 1;
        mTaixin = new Taixin();
        mTaixin.setTjId(id);
        mTaixin.setTj(tj);
        mTaixin.setTxy(ekgid);
        this.doConnection(10038);
    }


    @Override
    protected void updateProgressBar(int id, int progress, long startTime, int count) {
        super.updateProgressBar(id, progress, startTime, count);
        // Forwards to the adapter that refresh built most recently.
        adapter.updateProgressBar(id, progress, count);
    }

    @Override
    protected void updateUpLoadStatus(int id, int status) {
        super.updateUpLoadStatus(id, status);
        adapter.updateItemUpLoadStatus(id, status);
    }

    /**
     * 定时器任务
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            nCount--;

            // One tick passes per second. After the 3600th tick, nCount reaches 0 and the
            // countdown stops, type 3 is set and a login is sent. doNext or doErrorData then
            // restarts the tick.
            if (nCount > 0) {
                mHandler.postDelayed(this,
                        delayMillsTime);
            } else {
                type = 3;
                getLogin();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from running and logging in after the
        // screen is gone.
        mHandler.removeCallbacks(runnable);//取消定时器
    }
}
