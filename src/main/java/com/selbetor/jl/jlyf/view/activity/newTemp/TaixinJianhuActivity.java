/*
 * Runs a fetal heart monitoring screen in two modes, chosen by the "his" intent extra. In live
 * mode it binds a paired Bluetooth monitor and runs a 20-minute countdown. While the countdown
 * runs, each device sample is appended to datas, fetal-movement taps are collected, and both
 * charts are redrawn every second. In history mode it loads a stored session, can replay it with
 * or without its audio file, and lets the user submit it for interpretation or open its report.
 * The countdown timer being non-null is the only "running" flag, so every end of a session must
 * cancel it and set it to null. Server steps are chained by numeric result codes through
 * doFetchData, doProcessData and doNext.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltavel.lmtpdecorder.data.FhrData;
import com.bridarix.util.FilePathUtils;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinEntity;
import com.selbetor.jl.jlyf.service.BluetoothService;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.BluetoothUtil;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.BluetoothDeviceActivity;
import com.selbetor.jl.jlyf.view.activity.taxin.TaijianReportDetailActivity;
import com.selbetor.jl.jlyf.view.widget.GongsuoChartView;
import com.selbetor.jl.jlyf.view.widget.TaixinChartView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 胎心监护页面
 **/
public class TaixinJianhuActivity extends YMActivity {

	public static final int TAIJIAN_TIME_CHECK_LONG = 5;
	private BluetoothAdapter mBluetoothAdapter;
	private Button mBtnPlay;
	private BluetoothDevice mDevice;
	private LinearLayout mLlsbtooth;
	private TextView mTvStatus;
	/**
	 * Set to 1 when Bluetooth turns on or a matching device is found, and to 0 when the adapter
	 * turns off.
	 */
	private int status = 0;
	private TextView mTvStart;

	private TextView mTvTxlv;

	private TextView mTvJcTime;

	private TextView mTvGs;

	private TextView mTvTd;

	private TextView mTvReset;

	private TextView mTvRecordTd;

	private Button mBtnStart;

	private Button mBtnSave;

	private TextView mTvTime;

	private Handler handler;

	private PopupWindow mSubmitWindow;

	private Button mBtnSeeReport;

	/**
	 * True when a saved session is shown instead of live monitoring. It is read once in onCreate
	 * and decides which views are hidden, whether the receiver is registered, and whether chart
	 * taps change page.
	 */
	private boolean his;

	// 图表显示
	private TaixinChartView cvTx;
	private GongsuoChartView cvGs;
	/**
	 * Rebuilt by refresh for the current page. Index i holds the first sample of second i of that
	 * page, and 0 where no sample fell.
	 */
	private int[] chartDatasTx;
	/**
	 * DATA_COUNT is set to 300 in initView, so page n covers seconds n*300 to n*300+299 after
	 * startTime.
	 */
	private int curPage, DATA_COUNT; // 当前图页和每页数据点数
	private int[] chartDatasGs;
	/**
	 * Passed on to every restart of this screen, to the device picker and into saved records. In
	 * history mode, a value of 2 combined with report status 1 disables the report button.
	 */
	private int connerType;

	private Intent intent;

	/**
	 * Non-null only between connect() and a teardown. breakOffBluetooth and resetAndgoNext set it
	 * to null, so toco reset and wave recording are skipped when it is absent.
	 */
	private BluetoothUtil util;
	private FhrData info;
	/**
	 * Set true only when the right action bar leaves for the data list. While it is true, onResume
	 * will not auto-connect; resetAndgoNext clears it.
	 */
	private boolean isMonitoring = false;// 为true,表正在进行日常或者胎监监测

	private Handler mHandler = new Handler();

	private TaixinManage mTaixinManage;
	private Taixin mTaixin;
	private String id;
	private int reportStatus;
	private String reportId;
	private long startTime;
	private long endTime;
	/**
	 * Samples of the live session (filled by the device callback) or of the loaded history
	 * session.
	 */
	private List<TaixinEntity> datas = new ArrayList<TaixinEntity>();
	/**
	 * Growing replay subset, filled four samples per tick by replayTask and drawn in place of
	 * datas during playback.
	 */
	private List<TaixinEntity> localDatas = new ArrayList<TaixinEntity>();
	/**
	 * Absolute millisecond timestamps of recorded fetal movements; they are saved with the session
	 * and loaded back in history mode.
	 */
	private List<Long> taidong = new ArrayList<Long>();
	/**
	 * Movement offsets in ms relative to the current chart page, built by refresh for the
	 * contraction chart.
	 */
	private List<Long> tempTd = new ArrayList<Long>();
	private View view;
	/**
	 * Set on the first press of play so that onResume no longer restarts the whole-recording
	 * player.
	 */
	private boolean isClick = false;
	private Taixin taixin;
	private String key;
	/**
	 * Stays -1 unless a free-quota discount is offered; it is then the remaining free count,
	 * forwarded to the payment screen.
	 */
	private int lastCount = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tx_jianhu);
		// Keeps the screen on for the whole session, matching the toast shown when monitoring
		// starts.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		intent = getIntent();
		if (null != intent) {
			his = intent.getBooleanExtra("his", false);
			mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			first = intent.getBooleanExtra("first", false);
			connerType = intent.getIntExtra("connerType", 0);
		}
		mTaixinManage = new TaixinManage(this);
		mTaixin = new Taixin();
		initView();
		// loadData must run before the path is built, because it sets startTime from the intent.
		// The audio name uses the same directory and startTime that start() hands to
		// beginRecordWave, plus ".wav".
		if (his) {
			loadData();
			refresh(datas);
			player = new MediaPlayer();
			mAllPlayer = new MediaPlayer();
			path = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + startTime + ".wav";
			file = new File(path);
			// When the audio exists, mAllPlayer plays the full recording at once; player is kept
			// for the play button.
			if (file.exists()) { // 有音频文件
				CommonUtil.playRecord(ct, mAllPlayer, path);
			} else {
				CommonUtil.makeCustomToast(ct, "未下载音频文件，请返回下载");
			}
		}
		// Listeners are attached after initView, because they need the views found there.
		initListener();
	}

	private void initView() {
		if (!his) {
			initActionBar("胎心监护", R.drawable.icon_check_reports);
			findViewById(R.id.btn_play).setVisibility(View.GONE);
			findViewById(R.id.btn_see_report).setVisibility(View.GONE);
		} else {
			initActionBar("胎监详情", -1);
			findViewById(R.id.ll_top).setVisibility(View.GONE);
			findViewById(R.id.rl_taidong).setVisibility(View.GONE);
			findViewById(R.id.reset).setVisibility(View.GONE);
			findViewById(R.id.btn_start_jc).setVisibility(View.GONE);
			findViewById(R.id.btn_save).setVisibility(View.GONE);
		}
		mLlsbtooth = (LinearLayout) findViewById(R.id.ll_start_blue_tooth);
		mTvStatus = (TextView) findViewById(R.id.tv_status);
		mTvStatus.setText("蓝牙连接中断，点击连接设备");
		mTvStart = (TextView) findViewById(R.id.tv_start_time);
		mTvTxlv = (TextView) findViewById(R.id.tv_taixin_lv);
		mTvJcTime = (TextView) findViewById(R.id.tv_jiance_time);
		mTvGs = (TextView) findViewById(R.id.tv_gongsuo);
		mTvTd = (TextView) findViewById(R.id.tv_taidong);
		mTvReset = (TextView) findViewById(R.id.reset);
		mTvRecordTd = (TextView) findViewById(R.id.record_td);
		mBtnStart = (Button) findViewById(R.id.btn_start_jc);
		mBtnSave = (Button) findViewById(R.id.btn_save);
		mTvTime = (TextView) findViewById(R.id.tv_jcTime);
		mBtnPlay = (Button) findViewById(R.id.btn_play);
		mBtnSeeReport = (Button) findViewById(R.id.btn_see_report);
		cvTx = (TaixinChartView) findViewById(R.id.cv_tx);
		cvGs = (GongsuoChartView) findViewById(R.id.cv_gs);
		DATA_COUNT = 300; // 一屏显示300点，5分钟
		curPage = 0;
		// A device handed over from the picker whose name contains "LCeFM" is connected straight
		// away, without waiting for onResume.
		if (null != mDevice && mDevice.getName().contains("LCeFM")) {
			mTvStatus.setText("设备已连接，请进行监测");
			connect();
		}
	}

	/**
	 * Reads the session bounds and report info from the intent, then loads the stored session
	 * between startTime and endTime. reportStatus 0 shows a disabled submit button, 1 an active
	 * submit button, and 3 or 4 a view-report button. The status-1 branch only sets text, so the
	 * disabling done above for connerType 2 remains in effect.
	 */
	private void loadData() {
		datas.clear();
		taidong.clear();
		if (null != intent) {
			startTime = intent.getLongExtra("startTime", 0);
			endTime = intent.getLongExtra("endTime", 0);
			reportStatus = intent.getIntExtra("reportStatus", 0);
			id = intent.getStringExtra("id");
			reportId = intent.getStringExtra("reportId");
			if (reportStatus == 1 && connerType == 2) {
				mBtnSeeReport.setEnabled(false);
				mBtnSeeReport.setBackgroundResource(R.color.see_report_gray);
			}
		}
		Taixin taixin = CommonUtil.getData(ct, true, startTime, endTime);
		datas.addAll(taixin.getData());
		List<Long> tdTdsj = taixin.getTdTdsj();
		if (null != tdTdsj) {
			taidong.addAll(tdTdsj);
		}
		if (reportStatus == 0) {
			mBtnSeeReport.setText("提交解读");
			mBtnSeeReport.setEnabled(false);
			mBtnSeeReport.setBackgroundResource(R.color.action_bar_text_color);
		} else if (reportStatus == 1) {
			mBtnSeeReport.setText("提交解读");
		} else if (reportStatus == 3 | reportStatus == 4) {
			mBtnSeeReport.setText("查看报告");
		}
		mTvStart.setText(CommonUtil.getHour(startTime));
		mTvJcTime.setText(CommonUtil.getMinute((endTime - startTime)));
		// The header shows the first stored sample, not the last; play() later overwrites it with
		// the newest replayed one.
		if (datas.size() > 0) {
			mTvTxlv.setText("" + datas.get(0).fhr1);
			mTvGs.setText("" + datas.get(0).toco);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes audio paused in onStop. mAllPlayer is only resumed before the user has pressed
		// play.
		if (null != player && !player.isPlaying() && resumePlayer) {
			resumePlayer = false;
			player.start();
		}
		if (null != mAllPlayer && !mAllPlayer.isPlaying() && !isClick) {
			mAllPlayer.start();
		}
		// Live mode shows the full 20:00 and the current clock until start() overwrites them.
		if (!his) {
			mTvJcTime.setText("20:00");
			mTvStart.setText(CommonUtil.getHour(System.currentTimeMillis()));
		} else {
			mTvTime.setText("监测时长");
		}
		if (!his) {
			refresh(datas);
		}
		// The receiver is registered whenever no session is running; initFilter itself does
		// nothing in history mode.
		if (!isRunning()) {
			initFilter();
		}
		// Auto-connects only in live mode, with a known device and no running session, not while
		// leaving for the data list, and not when the intent carried "first".
		if (!isRunning() && !his && mDevice != null && !isMonitoring && !first) {
			connect();
			mTvStatus.setText("设备已连接，请进行监测");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pausing here stops playback in the background; onResume restarts it.
		if (null != player && player.isPlaying()) {
			player.pause();
			resumePlayer = true;
		}
		if (null != mAllPlayer && mAllPlayer.isPlaying()) {
			mAllPlayer.pause();
		}
	}

	private void initFilter() {
		if (!his) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			registerReceiver(receiver, filter);
		}
	}

	private void initListener() {
		mLlsbtooth.setOnClickListener(this);
		mTvReset.setOnClickListener(this);
		mTvRecordTd.setOnClickListener(this);
		mBtnStart.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		findViewById(R.id.btn_play).setOnClickListener(this);
		findViewById(R.id.btn_see_report).setOnClickListener(this);
		if (his) {
			findViewById(R.id.ll_charview).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.action_bar_layout_left:
			doLeft();
			break;
		// While running, the user must confirm leaving (type 3 saves the data). Otherwise the
		// screen opens the session list and closes itself.
		case R.id.action_bar_layout_right:
			if (isRunning()) {
				showAlertDialog(3);
			} else {
				if (isOver) {
					showAlert(3);
				} else {
					isMonitoring = true;
					Intent intent = new Intent(this, TaixinDataActivity.class);
					intent.putExtra("type", 4);
					startActivity(intent);
					finish();
				}
			}
			break;
		case R.id.reset:
			// The toco reset is sent only once a device is bound.
			if (null != util) {
				util.sendTocoResetNoCount();
			}
			break;
		case R.id.record_td:
			recordTd();
			break;
		case R.id.ll_start_blue_tooth:
			// The status label text decides what a tap does. The "turn on Bluetooth" prompt starts
			// discovery, while the failed and disconnected texts return to the device picker. Any
			// edit to these labels must keep these substrings.
			String str = mTvStatus.getText().toString().trim();
			if (mTvStatus.getText().toString().trim().contains("点击开启蓝牙连接设备")) {
				connectBlueTooth();
			} else if (str.contains("设备连接失败，请注意打开设备，点击重新连接") | str.contains("蓝牙连接中断，点击连接设备")) {
				inited = false;
				ActivitySwitcher.getINSTANCE().gotoActivity(ct, BluetoothDeviceActivity.class, connerType);
				finish();
			}
			break;
		case R.id.btn_start_jc:
			startJiance();
			break;
		case R.id.btn_save:
			// endTime is stamped only when a session is running; otherwise the previous value is
			// saved.
			if (isRunning()) {
				endTime = System.currentTimeMillis();
			}
			saveDatas();
			resetAndgoNext();
			Intent it = new Intent(ct, TaixinDataActivity.class);
			it.putExtra("type", 4);
			it.putExtra("auto", true);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ct.startActivity(it);
			finish();
			break;
		case R.id.btn_see_report:
			solveReport();
			break;
		case R.id.ll_charview:
			// In history mode, when no replay is driving the page, each tap moves to the next
			// page. Pages 0 to 7 are 8 × 300 s, so 40 minutes, before wrapping to 0.
			if (his && !isJianCe) {
				++curPage;
				if (curPage > 7) {
					curPage = 0;
				}
				refresh(datas);
			}
			break;
		case R.id.btn_play:
			play();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills both charts for one page. A sample's slot is its whole seconds since startTime minus
	 * the page offset. For example, with curPage 1 a sample 312500 ms after startTime gives 312 −
	 * 300 = 12. Samples whose slot equals the previous one are skipped, so the first sample in
	 * each second wins. Samples outside 0..299 are ignored.
	 */
	private void refresh(List<TaixinEntity> datas) {
		chartDatasTx = new int[DATA_COUNT];
		int index = -1;
		int size = datas.size();
		// While monitoring or replaying, the page follows the newest sample. For example, a last
		// sample 612000 ms after start gives 612000 / 300000 = page 2.
		if (isJianCe && size > 0) {
			curPage = (int) ((datas.get(size - 1).time - startTime) / (DATA_COUNT * 1000));
		}
		for (int i = 0; i < size; i++) {
			TaixinEntity entity = datas.get(i);
			int span = curPage * DATA_COUNT;
			int position = (int) (((entity.time - startTime) / 1000) - span);
			if (position != index) {
				if (position < DATA_COUNT && position >= 0) {
					// After a value is written, the next slot is marked Integer.MIN_VALUE. When a
					// later sample lands elsewhere, the old marker becomes 0, so only the slot
					// after the newest value keeps the marker.
					if ((index + 1 > 0) && (chartDatasTx[index + 1] == Integer.MIN_VALUE)) {
						chartDatasTx[index + 1] = 0;
					}
					chartDatasTx[position] = entity.fhr1;
					if (position + 1 < DATA_COUNT) {
						chartDatasTx[position + 1] = Integer.MIN_VALUE;
					}
				}
			}
			index = position;
		}
		cvTx.setDatas(chartDatasTx, curPage);

		chartDatasGs = new int[DATA_COUNT];
		index = -1;
		size = datas.size();
		if (isJianCe && size > 0) {
			curPage = (int) ((datas.get(size - 1).time - startTime) / (DATA_COUNT * 1000));
		}
		for (int i = 0; i < size; i++) {
			TaixinEntity entity = datas.get(i);
			int span = curPage * DATA_COUNT;
			int position = (int) (((entity.time - startTime) / 1000) - span);
			if (position != index) {
				if (position < DATA_COUNT && position >= 0) {
					if ((index + 1 > 0) && (chartDatasGs[index + 1] == Integer.MIN_VALUE)) {
						chartDatasGs[index + 1] = 0;
					}
					chartDatasGs[position] = entity.toco;
					if (position + 1 < DATA_COUNT) {
						chartDatasGs[position + 1] = Integer.MIN_VALUE;
					}
				}
			}
			index = position;
		}
		// On page 0 every movement's offset is added. On later pages, a movement before the page
		// start clears tempTd, and later ones are stored relative to the page. For example, on
		// page 1 a movement 350000 ms after start becomes 350000 − 300000 = 50000. tempTd is
		// cleared at entry, so each call rebuilds it for the current page.
		tempTd.clear();
		for (int i = 0; i < taidong.size(); i++) {
			Long td = taidong.get(i);
			int span = curPage * DATA_COUNT;
			if ((span != 0) && (size > 0 && ((td - startTime) < (span * 1000L)))) {
				tempTd.clear();
			} else {
				tempTd.add(td - startTime - span * 1000L);
			}
		}
		cvGs.setDatas(chartDatasGs, tempTd, curPage);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			// Turning the adapter off ends any running session through breakOffBluetooth(true).
			// The other states only update the label.
			case BluetoothAdapter.ACTION_STATE_CHANGED:
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					status = 0;
					mTvStatus.setText("蓝牙连接中断，点击连接设备");
					breakOffBluetooth(true);
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					mTvStatus.setText("蓝牙正在中断，点击重新连接设备");
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					mTvStatus.setText("蓝牙正在打开中");
					break;
				case BluetoothAdapter.STATE_ON:
					status = 1;
					mTvStatus.setText("搜索连接设备中，请注意打开设备");
					break;
				default:
					break;
				}
				break;
			// The first discovered device whose name contains "LCeFM" becomes mDevice, discovery
			// is stopped and the device is bound.
			case BluetoothDevice.ACTION_FOUND:
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (null != device) {
					String name = device.getName();
					if (null != name) {
						if (name.contains("LCeFM")) {
							status = 1;
							mDevice = device;
							if (mDevice != null) {
								mTvStatus.setText("设备已连接,请进行监测");
								BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
								connect();
							}
						}
					}
				}
				break;
			// A disconnect broadcast tears the session down when it names a monitor ("LCeFM").
			case BluetoothDevice.ACTION_ACL_DISCONNECTED:
				device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (null == device || null == device.getName() || !device.getName().contains("LCeFM")) {
					break;
				}
				mTvStatus.setText("设备连接失败，请注意打开设备，点击重新连接");
				breakOffBluetooth(true);
				break;
			case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
				BluetoothDevice devices = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Completing a bond adopts the bonded device as mDevice when it is a monitor ("LCeFM").
				switch (devices.getBondState()) {
				case BluetoothDevice.BOND_BONDED:
					if (null != devices.getName() && devices.getName().contains("LCeFM")) {
						mTvStatus.setText("设备已连接,请进行监测");
						mDevice = devices;
					}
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

	@TargetApi(18)
	private void connectBlueTooth() {
		// 判断蓝牙
		final BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (null != mBluetoothAdapter) { // 设备支持蓝牙才执行
			if (!mBluetoothAdapter.isEnabled()) {
				new AlertDialogEx.Builder(ct).setMessage("请打开蓝牙连接设备监测胎心")
						.setPositiveButton("好", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
								startActivityForResult(intent, 0);
							}
						}, true).setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						}, true).show();
			} else {
				mTvStatus.setText("搜索连接设备中，请注意打开设备");
				mBluetoothAdapter.startDiscovery();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 both lead back to the Bluetooth check, but only after the user
		// accepted.
		if ((requestCode == 0 | requestCode == 1) && resultCode == RESULT_OK) {
			connectBlueTooth();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Set by start() and by the replay task. It makes refresh choose the page from the newest
	 * sample and blocks manual paging.
	 */
	private boolean isJianCe;

	private void startJiance() {
		// A session needs a device; the running check and isOver then decide between restarting,
		// prompting or starting.
		if (null == mDevice) {
			CommonUtil.makeCustomToast(ct, "妈妈，不连设备没法测哦");
			return;
		}
		if (!isRunning()) {
			if (!isOver) {
				// inited becomes true in the device callback only after a nonzero heart rate
				// arrives. Until then, a tip popup is shown instead of starting.
				if (inited) {
					CommonUtil.makeCustomToast(ct, "请勿关闭屏幕，保证监测顺畅");
					isJianCe = true;
					start();
				} else {
					initContentView();
					initPopupWindow(view);
				}
			} else {
				showAlert(2);
			}
		} else {
			showAlertDialog(2);
		}
	}

	private View initContentView() {
		view = this.getLayoutInflater().inflate(R.layout.dlg_taixin_tip, null);
		View blankView = view.findViewById(R.id.blank_view);
		blankView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSubmitWindow != null) {
					if (mSubmitWindow.isShowing()) {
						mSubmitWindow.dismiss();
					}
				}
			}
		});

		return view;
	}

	private void initPopupWindow(View view) {
		mSubmitWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// 点击外部可取消
		mSubmitWindow.setFocusable(true);
		mSubmitWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so that taps outside the
		// window dismiss it.
		mSubmitWindow.setBackgroundDrawable(new BitmapDrawable());
		mSubmitWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		// 等根布局完成测量后再显示弹窗
		Runnable showPopWindowRunnable = new Runnable() {
			@Override
			public void run() {
				View view = findViewById(R.id.ll_all);
				if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
					mSubmitWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.CENTER, 0, 0);
					mHandler.removeCallbacks(this);
				} else {
					mHandler.postDelayed(this, 5);
				}
			}
		};
		mHandler.post(showPopWindowRunnable);
	}

	private int leftTime;
	private int allTime;
	/**
	 * Seconds elapsed in the live session, updated each tick and quoted in the leave and restart
	 * dialogs.
	 */
	private int duration;
	private File file;
	/**
	 * True once play() has started a replay, so later presses resume instead of scheduling again.
	 */
	private boolean replayStarted;
	/**
	 * From the "first" intent extra; it suppresses auto-connect in onResume until resetAndgoNext
	 * clears it.
	 */
	private boolean first;
	private String path;
	private MediaPlayer player;
	private boolean resumePlayer;
	private MediaPlayer mAllPlayer;

	private void start() {
		mTvStatus.setText("设备已连接,监测中");
		mBtnStart.setText("重测");
		// startTime is reset here, so chart slots, saved bounds and the wave file name are all
		// relative to this moment.
		startTime = System.currentTimeMillis();
		mTvStart.setText(CommonUtil.getHour(startTime));
		allTime = 20 * 60;
		// The timer counts 1200 s and ticks every 1000 ms. Creating it is what makes isRunning()
		// true.
		timer = new CountDownTimer(allTime * 1000, 1000) {
			@TargetApi(16)
			public void onTick(long millisUntilFinished) {
				try {
					refresh(datas);
				} catch (Exception e) {
					breakOffBluetooth(false);
				}
				// For example, millisUntilFinished 599500 gives leftTime 599 and duration 601, and
				// the display reads 09:59.
				leftTime = (int) (millisUntilFinished / 1000);
				duration = allTime - leftTime;
				int m = leftTime / 60;
				int s = leftTime % 60;
				mTvJcTime.setText((String.valueOf(m).length() == 1 ? ("0" + m) : m) + ":"
						+ (String.valueOf(s).length() == 1 ? ("0" + s) : s));
				// Save becomes available once 600 to 610 s have elapsed. The 10 s window makes
				// sure at least one tick falls inside it, and nothing disables the button again
				// until resetAndgoNext.
				if (duration >= 10 * 60 && duration <= 10 * 60 + 10) {
					mBtnSave.setEnabled(true);
					mBtnSave.setBackground(getResources().getDrawable(R.drawable.icon_tx_red_bg));
				}
			}

			public void onFinish() {
				// The timer is still non-null at this point, so stop() saves the data and moves
				// on.
				stop();
			}
		}.start();
		if (null != util) {
			util.beginRecordWave(FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + startTime);
		}
	}

	@TargetApi(16)
	private void stop() {
		if (isRunning()) {
			mTvStatus.setText("监测完成");
			endTime = System.currentTimeMillis();
			saveDatas();
			resetAndgoNext();
			Intent it = new Intent(ct, TaixinDataActivity.class);
			it.putExtra("type", 4);
			it.putExtra("auto", true);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ct.startActivity(it);
			finish();
		}
	}

	/**
	 * Releases the device and clears mDevice. If a session was running, it cancels the timer and
	 * stamps endTime, then asks whether to save. Both answers reopen this screen with only
	 * connerType, in live mode and with no device; flag only changes the wording.
	 */
	private void breakOffBluetooth(boolean flag) {
		if (null != util) {
			util.finishRecordWave();
			util.unbindFhrDervice();
			util = null;
		}
		mTvTxlv.setText("---");
		mTvGs.setText("---");
		mDevice = null;
		if (isRunning()) { // 正在监测时才能执行
			timer.cancel();
			timer = null;
			endTime = System.currentTimeMillis();
			String msg = "监测已中断,请重新监测，是否保存数据？";
			if (flag) {
				msg = "监测中断,请重新监测，是否保存数据？";
			}
			new AlertDialogEx.Builder(ct).setMessage(msg).setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					saveDatas();
					Intent it = new Intent(ct, TaixinJianhuActivity.class);
					it.putExtra("connerType", connerType);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
				}
			}, true).setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(ct, TaixinJianhuActivity.class);
					it.putExtra("connerType", connerType);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
				}
			}, true).show();
		}
	}

	/**
	 * Every saved record gets report status 0, which loadData later shows as a disabled submit
	 * button.
	 */
	private void saveDatas() {
		Taixin taixin = new Taixin();
		taixin.setData(datas);
		taixin.setTdTdsj(taidong);
		taixin.setTjJckssjStamp(startTime);
		taixin.setTjJcjssjStamp(endTime);
		taixin.setTj(true);
		taixin.setReportStatus(0);
		taixin.setConnerType(connerType);
		CommonUtil.saveData(this, taixin);
	}

	private void recordTd() {
		// Taps count only while the timer runs. Each tap stores the absolute time, which refresh
		// later turns into page offsets.
		if (isRunning()) { // 正在监测时才能执行
			long currentTimeMillis = System.currentTimeMillis();
			taidong.add(currentTimeMillis);
			tdTimes++;
			mTvTd.setText("" + tdTimes);
		}
	}

	private void connect() {
		// A new connection starts with no samples.
		datas.clear();
		// Device data is shown through this handler, so the callback never updates views directly.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					info = (FhrData) msg.obj;
					mTvTxlv.setText("" + info.fhr1);
					mTvGs.setText("" + info.toco);
					break;
				}
			}
		};
		// 绑定频谱
		util = BluetoothUtil.getInstance(ct);
		util.bindFhrService(mDevice, new BluetoothService.Callback() {
			public void dispInfor(final FhrData infor) {
				if (infor != null) {
					if (!inited && infor.fhr1 != 0) {
						inited = true;
					}
					// Samples are stored only while the countdown runs; readings before start only
					// update the header.
					if (isRunning()) {
						datas.add(new TaixinEntity(infor));
					}
					handler.obtainMessage(1, infor).sendToTarget();
				}
			}

			@Override
			public void dispServiceStatus(String sta) {
			}
		});
	}

	private int tdTimes;

	/**
	 * Type 1 (back) and type 3 (right bar) save before leaving, while type 2 (restart) discards
	 * the data. For example, duration 125 is shown as 2分5秒. Cancelling the timer before navigating
	 * stops further ticks from redrawing or finishing.
	 */
	private void showAlertDialog(final int type) {
		int m = duration / 60;
		int s = duration % 60;
		String msg = null;
		if (type == 3 | type == 1) {
			msg = "离开本页面将中止监测。当前测了" + m + "分" + s + "秒,确定离开页面保存数据？";
		} else if (type == 2) {
			msg = "当前已测" + m + "分" + s + "秒,重新监测当前数据将不保存,确定重新监测？";
		}
		new AlertDialogEx.Builder(ct).setMessage(msg).setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (type == 1 | type == 3) {
					endTime = System.currentTimeMillis();
					saveDatas();
				}
				if (isRunning()) {
					timer.cancel();
					timer = null;
				}
				if (type == 1) {
					finish();
				} else if (type == 2) {
					Intent it = new Intent(ct, TaixinJianhuActivity.class);
					it.putExtra("connerType", connerType);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
				} else {
					resetAndgoNext();
					Intent it = new Intent(ct, TaixinDataActivity.class);
					it.putExtra("type", 4);
					it.putExtra("auto", true);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
					finish();
				}
			}
		}, true).setNegativeButton("取消", null, true).show();
	}

	private void showAlert(final int type) {
		// The positive button only closes the dialog; the negative button does the leave, restart
		// or reset that matches type.
		new AlertDialogEx.Builder(this).setMessage("监测已完成，不如先去保存数据？")
				.setPositiveButton("好的", null, true).setNegativeButton("我就不", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (type == 1) {
							finish();
						} else if (type == 2) {
							Intent intent = new Intent(ct, TaixinJianhuActivity.class);
							intent.putExtra("connerType", connerType);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							resetAndgoNext();
						}
					}
				}, true).show();

	}

	/**
	 * Clears every piece of session state, stops the timer and device, and unregisters the
	 * receiver. Because of this unregister, the one in onDestroy is wrapped in a try and its
	 * exception is ignored.
	 */
	private void resetAndgoNext() {
		datas.clear();
		taidong.clear();
		tempTd.clear();
		mTvJcTime.setText("00:00");
		mTvTxlv.setText("0");
		mTvGs.setText("0");
		mTvTd.setText("0");
		tdTimes = 0;
		isOver = false;
		inited = false;
		isMonitoring = false;
		first = false;
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != util) {
			util.finishRecordWave();
			util.unbindFhrDervice();
			util = null;
		}
		unregisterReceiver(receiver);
		mBtnStart.setText("开始监测");
		mBtnSave.setEnabled(false);
		mBtnSave.setBackgroundColor(getResources().getColor(R.color.action_bar_text_color));
	}

	/**
	 * Becomes true on the first nonzero heart rate after connecting, and is reset on teardown or
	 * when returning to the picker.
	 */
	private boolean inited;
	private CountDownTimer timer;
	private boolean isOver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!his) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
		// If discovery is still in progress when the screen closes, it is cancelled.
		if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
		if (null != util) {
			util.unbindFhrDervice();
		}
		// Cancelling here keeps the countdown from ticking or finishing against a destroyed
		// screen.
		if (isRunning()) {
			timer.cancel();
			timer = null;
		}
		if (null != player) {
			player.stop();
			player.release();
		}
		if (null != mAllPlayer) {
			mAllPlayer.stop();
			mAllPlayer.release();
		}
		service.shutdownNow();
	}

	/**
	 * The timer reference alone defines "running", so every path that ends a session sets it to
	 * null.
	 */
	private boolean isRunning() {
		return null != timer ? true : false;
	}

	private void doLeft() {
		// The back key and the left action bar share this path.
		if (isRunning()) {
			showAlertDialog(1);
		} else if (isOver) {
			showAlert(1);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doLeft();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result result = (Result) obj;
		switch (result.getType()) {
		case 10000:
			result = mUserManage.login(mUser);
			break;
		case 10011:
			result = mTaixinManage.addTjData(mTaixin, 4);
			break;
		case 10034:
			result = mTaixinManage.queryPrice();
			break;
		case 10035:
			result = mTaixinManage.analysisReport(mTaixin);
			break;
		case 10062:
			result = mTaixinManage.checkTimes(taixin);
			break;
		case 10031:
			result = mTaixinManage.saveOrder(null, result, 2, id);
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
		// The report flow is chained here. 10062 leads to the price query 10034, whose reply opens
		// the pay dialog; that dialog leads to either 10035, which ends on the list, or 10031,
		// which opens payment. 10000 re-runs the pending step through doNext.
		switch (result.getType()) {
		case 10000:
			doNext();
			break;
		case 10034:
			showPriceAlert(result);
			break;
		case 10031:
			gotoPay(result);
			break;
		case 10062:
			// Records the price step as pending, so a re-login resumes at 10034.
			type = 1;
			doConnection(10034);
			break;
		case 10035:
			CommonUtil.makeCustomToast(ct, "已提交，请等待医生解读。");
			Intent intent = new Intent(this, TaixinDataActivity.class);
			intent.putExtra("type", 4);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 10011:
			Taixin taixin = (Taixin) result.getData();
			resetAndgoNext();
			CommonUtil.updateTjId(this, taixin, 4, startTime);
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
		// type records the pending step: 4 is the check, 1 the price, 2 the order with the stored
		// key, and 3 the analysis.
		if (type == 1) {
			doConnection(10034);
		} else if (type == 2) {
			doConnection(10031, key);
		} else if (type == 3) {
			doConnection(10035);
		} else if (type == 4) {
			doConnection(10062);
		}
	}

	private void solveReport() {
		// Status 1 starts the submit chain for this session id; 3 or 4 opens the finished report
		// by reportId.
		if (reportStatus == 1) {
			type = 4;
			taixin = new Taixin();
			taixin.setTjId(id);
			showDialog("正在加载中...", false);
			doConnection(10062);
		} else if (reportStatus == 3 | reportStatus == 4) {
			ActivitySwitcher.getINSTANCE().gotoTaijianReportDetailActivity(ct, reportId, -1L,
					TaijianReportDetailActivity.class);
		}
	}

	private void showPriceAlert(Result result) {
		if (null != result) {
			Taixin taixin = (Taixin) result.getData();
			int status = taixin.getStatus();
			int type = taixin.getType();
			float price = taixin.getPrice();
			Taixin.Disc disc = taixin.getDisc();
			solveReportAlert(type, status, price, disc);
		}
	}

	/**
	 * Shows the discount text only for a free discount (type 0, price 0) with status 0. A dialog
	 * appears only if a discount exists, the price is nonzero or the status is nonzero. On
	 * confirm, nType 1 with status 1 submits directly; every other case creates an order with the
	 * stored key.
	 */
	public void solveReportAlert(final int nType, final int status, final float price, final Taixin.Disc disc) {
		String msg = "是否确认支付";
		if (null != disc) {
			if (status == 0 && disc.getType() == 0 && disc.getPrice() == 0) {
				lastCount = -1;
				msg = "报告解读免费赠送" + disc.getAmountTimes() + "次，剩余" + disc.getLastTimes() + "次，是否支付？";
				lastCount = disc.getLastTimes();
			}
		}
		if (null != disc | price != 0 | status != 0) {
			new AlertDialogEx.Builder(ct).setMessage(msg)
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (nType == 1 && status == 1) {
								mTaixin.setTjId(id);
								type = 3;
								doConnection(10035); // 免费
							} else {
								type = 2;
								key = WYSp.getString("sp.key", "");
								doConnection(10031, key); // 非免费
							}
						}
					}, true).setNegativeButton("取消", null, true).show();
		}
	}

	private void gotoPay(Result result) {
		if (null != result) {
			Taixin taixin = (Taixin) result.getData();
			Bundle bundle = new Bundle();
			bundle.putString("orderId", taixin.getOrderId());
			// type is 2 whenever 10031 was requested, so that is the value passed on.
			bundle.putInt("type", type);
			bundle.putString("id", id);
			bundle.putInt("lastCount", lastCount);
			readyGoClean(MyPaymentActivity.class, bundle);
		}
	}

	// 线程池管理重复性播放本地保存数据
	long eTime;
	long sTime;
	ReplayStep replayTask = new ReplayStep();
	/**
	 * A single thread runs replayTask once per second. playFuture is kept so a finished or
	 * completed replay can be cancelled.
	 */
	ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
	ScheduledFuture playFuture;

	/**
	 * Runs on the executor thread. Each tick copies the next four stored samples into localDatas
	 * and asks hisHandler to redraw. The fields are volatile because play() changes them from the
	 * main thread.
	 */
	class ReplayStep implements Runnable {
		// 接收一个标志位 默认值是false
		private volatile boolean pause = false;
		/**
		 * Index in datas of the next sample to copy; it is reset to 0 when a replay finishes.
		 */
		private volatile int runCount = 0;

		public void run() {
			// 如果传进来的标志位为false 才执行以下操作
			if (!pause) {
				// Setting isJianCe makes refresh follow the newest replayed sample, so the chart
				// pages along by itself.
				isJianCe = true;
				synchronized (localDatas) {
					for (int i = runCount; i < runCount + 4 && i < datas.size(); i++) {
						localDatas.add(datas.get(i));
					}
				}
				runCount += 4;
				hisHandler.obtainMessage(3, pause).sendToTarget();
			}
		}

		// 设置标志位的方法
		public void setPause(boolean pause) {
			this.pause = pause;
		}

		public void setRunCount(int runCount) {
			this.runCount = runCount;
		}

	}

	private void play() {
		// Message 3 shows the newest replayed values and redraws the chart. Without audio, replay
		// ends once localDatas is within four samples of the end. For example, with 100 samples it
		// stops at 96, then resets so the next press starts over.
		hisHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					synchronized (localDatas) {
						if (localDatas.isEmpty()) {
							break;
						}
						mTvStart.setText(CommonUtil.getHour(startTime));
						mTvTxlv.setText("" + localDatas.get(localDatas.size() - 1).fhr1);
						sTime = localDatas.get(0).time;
						eTime = localDatas.get(localDatas.size() - 1).time;
						mTvJcTime.setText(CommonUtil.getMinute((eTime - sTime)));
						mTvGs.setText("" + localDatas.get(localDatas.size() - 1).toco);
						refresh(localDatas);
						if (!file.exists() && localDatas.size() >= datas.size() - 4) {
							mBtnPlay.setText("重新播放");
							isRestart = true;
							playFuture.cancel(true);
							replayTask.setRunCount(0);
							localDatas.clear();
							curPage = 0;
							tempTd.clear();
							isPause = false;
						}
					}
					break;
				}
			}
		};
		// From now on onResume leaves the whole-recording player paused.
		isClick = true;
		if (mAllPlayer.isPlaying()) {
			mAllPlayer.pause();
		}
		if (!file.exists()) { // 没有音频文件时
			// In this branch isPause true means the replay is running, so a press pauses it. The
			// first press schedules the task. A press after a finished run redraws and schedules
			// again, and any other press only unpauses.
			if (isPause) {
				isPause = false;
				mBtnPlay.setText("播放");
				replayTask.setPause(true);
			} else {
				if (!replayStarted) {
					CommonUtil.makeCustomToast(ct, "未下载音频文件，请返回下载");
					replayStarted = true;
					curPage = 0;
					tempTd.clear();
					playFuture = service.scheduleAtFixedRate(replayTask, 0, 1, TimeUnit.SECONDS);
				} else {
					if (isRestart) {
						refresh(localDatas);
						isRestart = false;
						playFuture = service.scheduleAtFixedRate(replayTask, 0, 1, TimeUnit.SECONDS);
					}
				}
				mBtnPlay.setText("暂停");
				isPause = true;
				replayTask.setPause(false);
			}
		} else {
			// With audio, isPause false means playing, so the flag's meaning is the reverse of the
			// branch above. The first press plays the file through player and schedules the
			// replay; later presses resume both.
			if (player.isPlaying() && !isPause) {
				player.pause();
				isPause = true;
				mBtnPlay.setText("播放");
				replayTask.setPause(true);
			} else {
				if (!replayStarted) {
					CommonUtil.playRecord(ct, player, path);
					replayStarted = true;
					curPage = 0;
					tempTd.clear();
					playFuture = service.scheduleAtFixedRate(replayTask, 0, 1, TimeUnit.SECONDS);
				} else {
					player.start();
					if (isRestart) {
						refresh(localDatas);
						isRestart = false;
						playFuture = service.scheduleAtFixedRate(replayTask, 0, 1, TimeUnit.SECONDS);
					}
				}
				mBtnPlay.setText("暂停");
				isPause = false;
				replayTask.setPause(false);
			}
		}
		// When the audio ends, the sample replay is cancelled and reset, so the next press
		// restarts from sample 0. The listener is set again on every press.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer arg0) {
				mBtnPlay.setText("重新播放");
				isRestart = true;
				playFuture.cancel(true);
				replayTask.setRunCount(0);
				synchronized (localDatas) {
					localDatas.clear();
				}
				curPage = 0;
				tempTd.clear();
			}

		});
	}

	/**
	 * isRestart is set when a replay has finished and makes the next press schedule a new one;
	 * isPause has the meaning described for each branch of play().
	 */
	private boolean isRestart, isPause;
	private Handler hisHandler;

}
