/*
 * Runs a fetal heart monitoring screen in one of two modes, chosen by the boolean extra "his". In
 * live mode it discovers a Bluetooth device whose name contains LCFD and binds to it through
 * BluetoothUtil. While a two-hour CountDownTimer runs it appends every reading to datas, then
 * saves the run locally and opens TaixinDataActivity. In history mode it loads a stored run and
 * replays it, either with the matching .wav file through MediaPlayer or, when that file is absent,
 * with a scheduled task that moves four samples per second into localDatas. Readings from the
 * Bluetooth callback and from the replay task both reach the views through mHandler, and refresh
 * draws the current 180-second page on the chart. A non-null timer means monitoring is in
 * progress, isOver means a finished run is not yet saved, and resetAndgoNext returns everything to
 * idle.
 */
package com.selbetor.jl.jlyf.view.activity.taxin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taltavel.lmtpdecorder.data.FhrData;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.ILog;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinEntity;
import com.selbetor.jl.jlyf.service.BluetoothService;
import com.selbetor.jl.jlyf.util.BluetoothUtil;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinDataActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.widget.TaixinChartView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NewTaixinActivity extends YMActivity {
    /**
     * Set by the first press of the play button; later presses take the replay-restart branches in
     * play instead of starting from scratch.
     */
    private boolean replayStarted;
    /**
     * Its meaning differs by replay mode: without an audio file, true means the sample replay is
     * running and the button shows pause; with audio, true means playback is paused.
     */
    private boolean isPause;
    private boolean his;
    private String cusId;
    /**
     * Becomes true on the first reading whose fhr1 is non-zero; start is refused until then.
     */
    private boolean inited;
    /**
     * Set by stop when the two-hour timer runs out; the check button then saves instead of
     * starting a new run.
     */
    private boolean isOver;

    private TextView mTvStatus, mTvTxl, mTvTime;
    private Button mBtnCheck, mBtnRecheck, mBtnPlay;

    private MediaPlayer player;
    private String path;
    private File file;
    /**
     * Set to 1 when the adapter turns on, when a matching device is found, or when discovery has
     * begun; set to 0 when Bluetooth turns off. startJiance refuses to start while it is 0.
     */
    private int status;// 0.关闭 1.打开

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mDevice;

    private TaixinChartView cvTx;

    private long sTime;// 开始时间戳
    private long eTime;// 结束时间戳
    private BluetoothUtil util;
    private CountDownTimer timer;
    /**
     * Live mode collects readings here while the timer runs; history mode replaces this list with
     * the loaded recording.
     */
    private List<TaixinEntity> datas = new ArrayList<>();
    /**
     * Replay prefix of datas, grown four samples per tick by playTask and drawn instead of datas
     * while replaying.
     */
    private List<TaixinEntity> localDatas = Collections.synchronizedList(new ArrayList<TaixinEntity>());
    private String deviceName;
    /**
     * True after the user opens the data list without a run in progress; while it is true,
     * onResume does not start a new connection.
     */
    private boolean isMonitoring = false;

    /**
     * Created as an activity field, so it handles messages on the main thread and can touch views
     * for both the Bluetooth callback and the replay executor.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 实时数据
                    FhrData infor = (FhrData) msg.obj;
                    mTvTxl.setText("" + infor.fhr1);
                    break;
                case 3:
                    // playTask adds four entries before it posts each what-3 message, so the list
                    // normally has entries here; a message still queued when a replay ended finds
                    // it cleared and is skipped.
                    if (localDatas.isEmpty()) {
                        break;
                    }
                    mTvTxl.setText("" + localDatas.get(localDatas.size() - 1).fhr1);
                    sTime = localDatas.get(0).time;
                    eTime = localDatas.get(localDatas.size() - 1).time;
                    // Shown time is the span between the first and last replayed samples, not the
                    // wall-clock time spent replaying.
                    mTvTime.setText(CommonUtil.getMinute(eTime - sTime));
                    refresh(localDatas);
                    // Ends a replay that has no audio file once at most four samples remain
                    // unreplayed. For example, with 100 samples it stops after 96 have been shown.
                    // This does the same reset as the MediaPlayer completion listener in play.
                    if (!file.exists() && localDatas.size() >= datas.size() - 4) {
                        isResart = true;
                        mBtnPlay.setText("重新播放");
                        playFuture.cancel(true);
                        localDatas.clear();
                        // Restarting from index 0 lets the next play press replay the recording
                        // from the beginning.
                        playTask.setRunCount(0);
                        isPause = false;
                    }
                    break;
            }
        }
    };
    /**
     * Chart positions are seconds relative to this value. In live mode it is set by start; in
     * history mode it comes from the "startTime" extra.
     */
    private long startTime;// 开始时间戳
    /**
     * Seconds remaining at the last timer tick; timeAll minus this gives the elapsed time shown in
     * the abort dialogs.
     */
    private int timeLeft;
    private Taixin mTaixin;
    private TaixinManage mTaixinManage;
    /**
     * Number of one-second slots per chart page; initView sets it to 180.
     */
    private int DATA_COUNT;
    private int[] chartDatasTx;
    private int curPage;
    /**
     * Handle to the fixed-rate replay schedule; it is cancelled when a replay ends and replaced on
     * restart.
     */
    ScheduledFuture playFuture;
    /**
     * A single thread, so replay ticks never overlap with each other. They do run off the main
     * thread, which is why they post results to mHandler.
     */
    ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
    ReplayStep playTask = new ReplayStep();
    /**
     * Total countdown length in seconds, set to 7200 (two hours) by start.
     */
    private int timeAll;
    /**
     * True once a replay has reached its end; the next play press refreshes the chart and
     * schedules playTask again.
     */
    private boolean isResart;

    /**
     * Each tick copies datas[runCount] to datas[runCount+3] into localDatas, advances runCount by
     * 4 and posts message 3. For example, runCount 8 copies indices 8 to 11 and leaves 12. Pausing
     * makes ticks do nothing without cancelling the schedule, so resuming continues where it
     * stopped.
     */
    class ReplayStep implements Runnable {
        private volatile boolean pause = false;

        private volatile int runCount = 0;

        @Override
        public void run() {
            if (!pause) {// 判断是否执行该线程
                for (int i = runCount; i < runCount + 4 && i < datas.size(); i++) {
                    localDatas.add(datas.get(i));
                }
                runCount += 4;
                mHandler.obtainMessage(3, pause).sendToTarget();
            }
        }

        public void setPause(boolean pause) {
            this.pause = pause;
        }

        public void setRunCount(int runCount) {
            this.runCount = runCount;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_taixin);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 屏幕常亮

        his = getIntent().getBooleanExtra("his", false);
        mTaixinManage = new TaixinManage(this);

        mTaixin = new Taixin();
        cusId = WYSp.getString("cusId", "");

        initView();
        if (his) {
            loadData();
            player = new MediaPlayer();
            // The audio file is named after the run's start timestamp in the default directory;
            // whether it exists decides which replay mode play uses.
            path = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + startTime + ".wav";
            file = new File(path);
        }
        initListener();
    }

    /**
     * In history mode the live controls are hidden and the play button is shown. In live mode on
     * Android 6.0 and above, discovery is started only when the GPS or network location provider
     * is on; otherwise the user is sent to location settings with request code 1, and
     * onActivityResult retries.
     */
    private void initView() {
        if (!his) {
            initActionBar("胎心", R.drawable.icon_td_right);
        } else {
            initActionBar("胎心详情", -1);
            findViewById(R.id.ll_top).setVisibility(View.GONE);
            findViewById(R.id.ll_btn).setVisibility(View.GONE);
            findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
        }

        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvStatus.setText("点击开启蓝牙连接设备");

        cvTx = (TaixinChartView) findViewById(R.id.cv_tx);

        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvTxl = (TextView) findViewById(R.id.tv_txl);
        mBtnCheck = (Button) findViewById(R.id.btn_check);
        mBtnRecheck = (Button) findViewById(R.id.btn_reCheck);
        mBtnPlay = (Button) findViewById(R.id.btn_play);

        DATA_COUNT = 180;// 默认显示180s 3分钟的数据

        if (!his) {
            //6.0以上需要开启GPS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocationManager locationManager
                        = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // GPS信息提供者
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // 网络信息提供者
                boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (!gps && !network) {
                    // 打开定位设置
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

        // connectBlueTooth writes this text only after it has started discovery on an enabled
        // adapter, so status 1 here means discovery is already under way.
        if (mTvStatus.getText().toString().trim().contains("搜索连接设备中，请注意打开设备")) {
            status = 1;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying() && file.exists() && replayStarted && !isPause && !isResart) {
            player.start();
        }
        if (!his) {
            refresh(datas);
        }

        if (!isRunning()) {
            initFilter();
        }

        mTvTxl.setText("0");

        // When coming back with a device remembered but no run active or awaiting save, the device
        // is forgotten and discovery starts again, so the receiver's found handler binds afresh.
        if (!isRunning() && !isOver && !his && mDevice != null && !isMonitoring) {// 当前设备不再监控中，未被杀死，未返回胎心监测
            mDevice = null;
            connectBlueTooth();
        }
    }

    @Override
    protected void onStop() {
        // Paired with onResume: playback pauses when the screen is left and starts again on
        // return.
        super.onStop();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    private void initListener() {
        findViewById(R.id.ll_start_blue_tooth).setOnClickListener(this);
        mBtnCheck.setOnClickListener(this);
        mBtnRecheck.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);

    }

    /**
     * Live mode only; the receiver tracks adapter state, discovery results, ACL connect and
     * disconnect, and bonding.
     */
    private void initFilter() {
        if (!his) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

            // 注册广播接收器，接收并处理搜索结果
            registerReceiver(receiver, filter);
        }
    }

    // 加载数据
    private void loadData() {
        datas.clear();
        //每次进来都清除
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        // 从持久化获取文件数据
        Taixin taixin = CommonUtil.getData(ct, false, startTime, endTime);
        datas = taixin.getData();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void connectBlueTooth() {
        final BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {

                new AlertDialogEx.Builder(ct)
                        .setMessage("请打开蓝牙连接设备监测胎心")
                        .setPositiveButton("好", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(intent, 0);
                            }
                        }, true)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true).show();
            } else {
                mTvStatus.setText("搜索连接设备中，请注意打开设备");
                mBluetoothAdapter.startDiscovery();
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_check://开始监测,结束保存
                startJiance();
                break;
            case R.id.btn_reCheck://重新监测
                showAlertDialog(2);
                break;
            case R.id.btn_play:
                play();
                break;
            case R.id.action_bar_layout_left:// 返回
                doLeft();
                break;
            // The right action-bar button asks before aborting a running session and warns when a
            // finished run is unsaved. Only when idle does it open the data list, setting
            // isMonitoring so onResume will not reconnect.
            case R.id.action_bar_layout_right:
                if (isRunning()) {
                    showAlertDialog(3);
                } else if (isOver) {
                    showAlert(3);
                } else {
                    isMonitoring = true;
                    Intent it = new Intent(this, TaixinDataActivity.class);
                    it.putExtra("type", 1);
                    startActivity(it);
                }
                break;
            // The tap is acted on only while the status text shows the "open Bluetooth" or
            // "connection failed" prompt. After a failure, inited is cleared so the new connection
            // must again deliver a non-zero reading.
            case R.id.ll_start_blue_tooth:
                if (mTvStatus.getText().toString().trim().contains("点击开启蓝牙连接设备")) {
                    connectBlueTooth();
                } else if (mTvStatus.getText().toString().trim().contains("设备连接失败，请注意打开设备，点击重新连接")) {
                    inited = false;
                    connectBlueTooth();
                }
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;

        int type = result.getType();

        switch (type) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10023:
                result = mTaixinManage.addTjData(mTaixin, 1);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {

        closeDialog();

        Result result = (Result) obj;

        int type = result.getType();

        switch (type) {
            case 10000:
                doNext();
                break;
            case 10023:
                Taixin taixin = (Taixin) result.getData();
                resetAndgoNext();
                CommonUtil.updateTjId(this, taixin, 1, startTime);
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {

        closeDialog();

        Result result = (Result) obj;

        int type = result.getType();

        switch (type) {
            case 10023:
                reAddtjData(result.getMsg());
                break;
        }
    }

    @Override
    public void doNext() {
    }

    /**
     * The check button drives the run's life cycle. After the timer has finished it saves at once;
     * otherwise it needs Bluetooth on and a device found; when idle it starts only after inited;
     * while running it ends and saves. Each refusal is reported with a toast.
     */
    private void startJiance() {
        if (!isRunning() && isOver) {// 保存数据
            saveData();
        } else if (status == 0) {
            CommonUtil.makeCustomToast(ct, "妈妈，先开蓝牙连接下设备呗");
        } else if (mDevice == null) {
            CommonUtil.makeCustomToast(ct, "妈妈，不连设备没法测哦");
        } else {
            if (!isRunning()) {// 开始监测
                if (!isOver) {
                    if (inited) {
                        CommonUtil.makeCustomToast(ct, "请勿关闭屏幕，保证监测顺畅");
                        start();
                    } else {
                        CommonUtil.makeCustomToast(ct, "妈妈，先让设备准备下，接收到我的心跳");
                    }
                } else {
                    // 保存数据
                    saveData();
                }

            } else {// 监测中结束
                // The timer is nulled before saving so isRunning turns false and the Bluetooth
                // callback stops appending to datas.
                timer.cancel();
                timer = null;
                if (util != null) {
                    util.finishRecordWave();
                }
                saveData();
            }
        }
    }

    private void start() {
        // The code treats 0 as "no network time" in the comparisons below and in saveData.
        netStartTime = CommonUtil.getNetTimeMillis(false);

        mTvStatus.setText("设备已连接,监测中");
        mBtnCheck.setText("结束并保存");
        mBtnRecheck.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        timeAll = 7200;
        // Ticks once a second for two hours, redrawing the chart and showing elapsed time as
        // mm:ss. For example, timeLeft 7075 gives useTime 125 and the text "02:05".
        timer = new CountDownTimer(timeAll * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                refresh(datas);
                timeLeft = (int) (millisUntilFinished / 1000);

                int useTime = timeAll - timeLeft;

                int m = useTime / 60;
                int s = useTime % 60;
                mTvTime.setText((String.valueOf(m).length() == 1 ? ("0" + m) : m)
                        + ":"
                        + (String.valueOf(s).length() == 1 ? ("0" + s) : s));
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
        // The wave file takes the network start time as its name when the local clock is off by
        // more than two minutes. For example, local 10:05:00 against network 10:00:00 differs by
        // 300000 ms, so the network time is used. This matches the startTime that saveData later
        // stores, so history mode finds the file by that name.
        if (util != null) {
            // 纠正时间后再存储文件
            long valueTime = startTime - netStartTime;

            if (netStartTime != 0 && Math.abs(valueTime) > 2 * 60 * 1000) {
                util.beginRecordWave(FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + netStartTime);
            } else {
                util.beginRecordWave(FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + startTime);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void stop() {
        if (isRunning()) {
            timer.cancel();
            mTvTime.setText("00:00");
            timer = null;
            mTvTxl.setText("0");
            endTime = System.currentTimeMillis();
            isOver = true;
            if (util != null) {
                util.finishRecordWave();
            }
        }
    }

    /**
     * Applies the same two-minute clock check as start. When it is off, the start time, end time
     * and every sample are shifted by valueTime. For example, with valueTime 300000, a sample at
     * startTime+10000 ms becomes netStartTime+10000 ms. The run is then stored locally with report
     * status 0, the screen is reset, and the data list opens.
     */
    private void saveData() {

        if (!isOver) {
            endTime = System.currentTimeMillis();
        }

        // 纠正时间后再存储文件
        // 直接使用网络时间替换
        long valueTime = startTime - netStartTime;

        if (netStartTime != 0 && Math.abs(valueTime) > 2 * 60 * 1000) {
            startTime = netStartTime;
            endTime = endTime - valueTime;
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).time = datas.get(i).time - valueTime;
                datas.set(i, datas.get(i));
            }
        }

        Taixin taixin = new Taixin();
        taixin.setData(datas);
        taixin.setTdTdsj(null);
        taixin.setTjJckssjStamp(startTime);
        taixin.setTjJcjssjStamp(endTime);
        taixin.setTj(false);
        taixin.setReportStatus(0);

        CommonUtil.saveData(NewTaixinActivity.this, taixin);

        // Saving comes before this call because resetAndgoNext clears datas.
        resetAndgoNext();

        Intent it = new Intent(ct, TaixinDataActivity.class);
        it.putExtra("type", 1);
        it.putExtra("auto", true);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ct.startActivity(it);
    }

    /**
     * Without an audio file, the button toggles the sample replay alone, starting at once. With
     * audio, it toggles MediaPlayer together with the replay, and the replay starts one second
     * after playback. In both modes, after a replay has ended, a press restarts it from runCount 0
     * with a fresh schedule.
     */
    private void play() {
        if (!file.exists()) {
            if (isPause) {
                isPause = false;
                mBtnPlay.setText("播放");
                playTask.setPause(true);
            } else {
                if (!replayStarted) {
                    CommonUtil.makeCustomToast(ct, "未下载音频文件，请返回下载");
                    replayStarted = true;
                    playFuture = service.scheduleAtFixedRate(playTask, 0, 1, TimeUnit.SECONDS);
                } else {// 重新播放
                    if (isResart) {
                        refresh(localDatas);
                        isResart = false;
                        playFuture = service.scheduleAtFixedRate(playTask, 0, 1, TimeUnit.SECONDS);
                    }
                }
                mBtnPlay.setText("暂停");
                isPause = true;
                playTask.setPause(false);
            }

        } else {
            if (player.isPlaying() && !isPause) {
                player.pause();
                isPause = true;
                mBtnPlay.setText("播放");
                playTask.setPause(true);
            } else {
                if (!replayStarted) {
                    CommonUtil.playRecord(ct, player, path);
                    replayStarted = true;
                    playFuture = service.scheduleAtFixedRate(playTask, 1, 1, TimeUnit.SECONDS);
                } else {// 重新播放
                    player.start();
                    if (isResart) {
                        refresh(localDatas);
                        playFuture = service.scheduleAtFixedRate(playTask, 1, 1, TimeUnit.SECONDS);
                        isResart = false;
                    }
                }
                mBtnPlay.setText("暂停");
                isPause = false;
                playTask.setPause(false);
            }
        }

        // Registered on every press; when the audio ends it cancels the replay schedule and
        // rewinds it to index 0 so the next press starts over.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isResart = true;
                mBtnPlay.setText("重新播放");
                playFuture.cancel(true);
                localDatas.clear();
                playTask.setRunCount(0);
            }
        });

    }

    /**
     * Skip opens the data list without saving to the server; retry shows a progress dialog and
     * sends request 10023 again.
     */
    private void reAddtjData(String msg) {
        new AlertDialogEx.Builder(this)
                .setMessage(msg)
                .setNegativeButton("跳过", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent it = new Intent(ct, TaixinDataActivity.class);
                        it.putExtra("type", 1);
                        startActivity(it);
                    }
                }, true)
                .setPositiveButton("重新保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showDialog("保存数据中...");
                        doConnection(10023);
                    }
                }, true).show();
    }

    /**
     * @param index 1.上一页
     */
    private void showAlertDialog(final int index) {
        int useTime = timeAll - timeLeft;

        int m = useTime / 60;
        int s = useTime % 60;
        String msg = null;
        if (index == 3 | index == 1) {
            msg = "离开本页面将中止监测。当前测了" + m + "分" + s + "秒,确定离开页面中止监测?";
        } else if (index == 2) {
            msg = "当前已测" + m + "分" + s + "秒,重新监测当前数据将不保存,确定重新监测?";
        }
        new AlertDialogEx.Builder(ct)
                .setMessage(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isRunning()) {
                            timer.cancel();
                            timer = null;
                        }
                        if (index == 1) {
                            finish();
                        } else if (index == 2) {
                            Intent it = new Intent(ct, NewTaixinActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);
                        } else {
                            resetAndgoNext();
                            Intent it = new Intent(ct, TaixinDataActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            it.putExtra("type", 1);
                            startActivity(it);
                        }

                    }
                }, true)
                .setNegativeButton("取消", null, true).show();
    }

    /**
     * Draws only the page holding the last sample: curPage is the seconds from startTime to that
     * sample divided by 180. For example, a last sample at 400 s gives page 2. Each sample goes
     * into slot seconds minus curPage*180, so a sample at 365.5 s lands in slot 5. Samples from
     * earlier pages fall outside 0 to 179 and are skipped.
     */
    private void refresh(List<TaixinEntity> datas) {
        chartDatasTx = new int[DATA_COUNT];

        int position = 0;
        int index = -1;
        int size = datas.size();
        if (datas.size() > 0) {
            curPage = (int) ((datas.get(size - 1).time - startTime) /
                    (DATA_COUNT * 1000));
        }
        for (int i = 0; i < size; i++) {
            TaixinEntity entity = datas.get(i);
            int span = curPage * DATA_COUNT;
            position = (int) ((entity.time - startTime) / 1000 - span);
            // Only the first sample of each second is drawn; later samples in the same second give
            // the same position and are ignored.
            if (position != index) {
                if (position >= 0 && position < DATA_COUNT) {
                    // The Integer.MIN_VALUE placed after the previous sample is turned back into 0
                    // when a later sample arrives, so only the slot after the last drawn sample
                    // keeps the marker. The index+1 > 0 test skips this when the previous sample
                    // belonged to an earlier page.
                    if (index + 1 > 0 && chartDatasTx[index + 1] == Integer.MIN_VALUE)
                        chartDatasTx[index + 1] = 0;
                    chartDatasTx[position] = entity.fhr1;
                    if (position + 1 < DATA_COUNT) {
                        chartDatasTx[position + 1] = Integer.MIN_VALUE;
                    }
                }
            }
            index = position;
        }
        cvTx.setDatas(chartDatasTx, curPage);
    }

    /**
     * Keeps status, the status text and mDevice in step with Bluetooth events; a lost adapter or
     * link during a run offers to restart the screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device;
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

                    switch (state) {
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            mTvStatus.setText("蓝牙连接中断，点击重新连接设备");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            status = 0;
                            mTvStatus.setText("点击开启蓝牙连接设备");
                            if (isRunning()) {
                                new AlertDialogEx.Builder(ct)
                                        .setMessage("监测中断,请重新监测")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent it = new Intent(ct, NewTaixinActivity.class);
                                                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(it);
                                            }
                                        }, true).show();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            mTvStatus.setText("蓝牙正在打开中");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            status = 1;
                            mTvStatus.setText("搜索连接设备中，请注意打开设备");
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    if (device != null) {
                        String name = device.getName();
                        deviceName = name;
                        if (deviceName != null) {
                            // Only devices whose name contains LCFD are used. Every matching
                            // report calls connect, which clears datas and binds again.
                            if (deviceName.contains("LCFD")) {
                                status = 1;
                                mDevice = device;
                                if (mDevice != null) {
                                    mTvStatus.setText("设备已连接,请进行监测");
                                    connect();
                                    System.out.println("mDevice = " + mDevice);
                                }
                            }
                        }
                    }
                    break;
                // Unbinds and restarts discovery so the device can be found again, then clears
                // mDevice so startJiance refuses until a device reappears.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:// 连接断开
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null || device.getName() == null || !device.getName().contains("LCFD")) {
                        break;
                    }
                    mTvStatus.setText("设备连接失败，请注意打开设备，点击重新连接");
                    if (util != null) {
                        ILog.y("蓝牙。。。。。...");
                        util.unbindFhrDervice();
                        util = null;
                    }
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.startDiscovery();
                    }
                    if (isRunning()) {
                        new AlertDialogEx.Builder(ct)
                                .setMessage("监测中断,请重新监测")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent it = new Intent(ct, NewTaixinActivity.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(it);
                                    }
                                }, true).show();
                    }
                    mDevice = null;
                    break;
                // A bonded device becomes the current device but is not bound here; binding
                // happens only in the ACTION_FOUND path.
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    switch (device.getBondState()) {
                        case BluetoothDevice.BOND_BONDED:
                            if (device.getName() != null && device.getName().contains("LCFD")) {
                                mTvStatus.setText("设备已连接,请进行监测");
                                mDevice = device;
                            }
                            break;
                    }
                    break;
            }
        }
    };
    private long netStartTime;
    private long endTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 || requestCode == 1) {

            // The location settings screen (code 1) always returns RESULT_CANCELED.
            if (resultCode == Activity.RESULT_OK || requestCode == 1) {// 开启成功
                connectBlueTooth();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears previous readings unless a finished run awaits saving, then binds through the shared
     * BluetoothUtil. The callback marks inited on the first non-zero fhr1, stores readings only
     * while the timer is active, and posts every reading to mHandler for display.
     */
    private void connect() {
        if (!isOver) {
            datas.clear();
        }
        util = BluetoothUtil.getInstance(ct);
        util.bindFhrService(mDevice, new BluetoothService.Callback() {
            @Override
            public void dispInfor(FhrData infor) {

                if (infor != null) {
                    if (!inited) {
                        if (infor.fhr1 != 0) {
                            inited = true;
                        }
                    }

                    if (isRunning()) {
                        datas.add(new TaixinEntity(infor));
                    }

                    mHandler.obtainMessage(1, infor).sendToTarget();
                }
            }

            @Override
            public void dispServiceStatus(String sta) {
            }
        });
    }


    /**
     * A non-null timer is the only flag for a run in progress; the paths that end a run set it
     * back to null.
     */
    private boolean isRunning() {
        return timer != null;
    }

    /**
     * The positive button only dismisses. The negative button closes the screen for type 1 and
     * otherwise discards the unsaved run through resetAndgoNext and opens the data list.
     */
    private void showAlert(final int type) {
        new AlertDialogEx.Builder(this)
                .setMessage("监测已完成，不如先去保存数据？")
                .setPositiveButton("好的", null, true)
                .setNegativeButton("我就不", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 1) {
                            finish();
                        } else {
                            resetAndgoNext();
                            Intent it = new Intent(ct, TaixinDataActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            it.putExtra("type", 1);
                            startActivity(it);
                        }
                    }
                }, true).show();
    }

    /**
     * Used for both the back key and the left action-bar button: it asks first when a run is
     * active or unsaved, and otherwise closes.
     */
    private void doLeft() {
        if (isRunning()) {
            showAlertDialog(1);
        } else if (isOver) {
            showAlert(1);
        } else {
            finish();
        }
    }

    /**
     * Returns the screen to idle: it clears readings and flags, cancels the timer, unbinds the
     * device and unregisters the receiver. onResume registers the receiver again through
     * initFilter.
     */
    private void resetAndgoNext() {
        datas.clear();
        mTvTime.setText("00:00");
        mTvTxl.setText("0");
        isOver = false;
        inited = false;
        isMonitoring = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (util != null) {
            util.unbindFhrDervice();
            util = null;
        }

        unregisterReceiver(receiver);
        mBtnCheck.setText("开始监测");
        mBtnRecheck.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetAndgoNext may have unregistered it already
        if (!his) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
        }

        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        if (util != null) {
            util.unbindFhrDervice();
        }

        if (isRunning()) timer.cancel();
        service.shutdownNow();

        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doLeft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
