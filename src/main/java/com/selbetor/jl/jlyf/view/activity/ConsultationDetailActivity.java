/*
 * Runs one consultation chat screen: it shows a session's stored messages, refreshes them from the
 * server, and lets the user send text, face emoticons, photos and recorded voice clips to a
 * doctor. Incoming and locally queued messages reach the screen through one broadcast receiver,
 * which appends them to the shared datas list, keeps it sorted by time, stores each in the local
 * consultation table and redraws the ChatAdapter. Text goes through sendMsg, which blocks on a
 * SendThread and may swap a locally generated 32-character session id for the server's one. Photos
 * and clips go through sendMultipartMsg and ChatFileUpload. A countdown built from a message's
 * session end time switches the screen to read-only when it runs out.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bridarix.util.DateUtil;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.ILog;
import com.bridarix.util.ImageUtil;
import com.bridarix.util.MediaRecordUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.activity.ImageChooserActivity;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ConsulationManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbConsultation;
import com.selbetor.jl.jlyf.gen.daohelp.DbConsultationUtil;
import com.selbetor.jl.jlyf.model.Msg;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.service.ChatService;
import com.selbetor.jl.jlyf.upload.ChatFileUpload;
import com.selbetor.jl.jlyf.upload.SendThread;
import com.selbetor.jl.jlyf.util.FaceUtil;
import com.selbetor.jl.jlyf.util.SystemCameraUtils;
import com.selbetor.jl.jlyf.view.activity.doctor.DoctorDetailActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.ChatAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the PermissionsDispatcher processor generate
 * ConsultationDetailActivityPermissionsDispatcher, which calls the annotated methods below, so
 * those methods must stay non-private.
 */
@RuntimePermissions
public class ConsultationDetailActivity extends YMActivity {

    private ListView lvMsg;
    //头部
    private ImageView ivVoice, ivface, ivMore;
    private Button btnVoice, btnSend;
    //输入框
    private LinearLayout llayoutInput;
    private EditText edtInput;
    private ImageView ivVoiceMic;
    private TextView timeTv;
    //录音
    private int screenHeight;
    private LinearLayout llayoutVoice;
    private TextView tvVoiceNote, tvVoiceTime;
    private CountDownTimer timerRecord;
    /**
     * Seconds counted by timerRecord ticks and reset to 0 by every beginRecord; sent as the clip
     * length.
     */
    private int recordTime;
    private Timer timerUpdateMic;
    private Handler mHandler;
    /**
     * True only between beginRecord and one of the end or cancel paths; the MOVE and UP branches
     * check it, so an UP after the 59-second auto-finish does nothing.
     */
    private boolean isTalking;
    /**
     * Path of the clip being recorded, named after startRecordTime; endRecord sends it and
     * deleteRecordFile removes it.
     */
    private String recordPath;
    private View layoutFace, layoutMore;
    private ViewPager vpFace;
    private TextView tvFacePageIndex;

    private ChatAdapter adapter;
    private List<ChatAdapter.ChatItem> datas;
    /**
     * Items loaded from the database with a null id, which are the rows saved by sendMultipartMsg
     * before any server id exists; fillMsg adds them back after the server list replaces datas.
     */
    List<ChatAdapter.ChatItem> emptyData;
    /**
     * Main-thread handler for the delayed service start and the scroll-to-bottom posts; onDestroy
     * removes all its pending callbacks.
     */
    private Handler newHandler = new Handler();
    /**
     * Request codes matched in onActivityResult for the album chooser and the system camera.
     */
    private static final int CODE_CHOOSE_PHOTO = 0;
    private static final int CODE_TAKE_PHOTO = 1;

    /**
     * The session countdown; at most one runs, guarded by isConutDownTimerTrue.
     */
    private TimeCount timeTask;
    private String photoPath;
    private long timeRecordStart;
    /**
     * Time when the album or camera was opened; it names the saved photo file and becomes the
     * photo message's time.
     */
    long start = 0l;

    private ConsulationManage mConsulationManage;
    /**
     * Comma-separated ids of received messages, built by fillMsg with a trailing comma and sent by
     * report as request 10054.
     */
    private String ids;
    /**
     * Comes from the "id" extra and is null for a new consultation until sendMultipartMsg
     * generates one or sendMsg receives one from the server.
     */
    private String sessionId;
    /**
     * Starts from the intent extra and also becomes true when TimeCount finishes; it decides the
     * bottom bar and whether countdowns start.
     */
    private boolean readOnly;
    private String docId;
    private String headImg;
    private long totalCountdown;
    /**
     * Set in the TimeCount constructor and cleared in onFinish, so setTheCountdown never starts a
     * second timer while one runs.
     */
    private boolean isConutDownTimerTrue = false;
    private String startRecordTime;
    /**
     * recordChecking means the probe recording to test.amr is running; recordChecked means a probe
     * finished and its file could be opened.
     */
    private boolean recordChecking = false;
    private boolean recordChecked = false;
    private String cusId;
    private Intent serviceIntent;


    //发送msg接收者
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only messages whose formatted session id equals the open session are shown; when
            // sessionId is null nothing matches, because equals against null is false.
            if ("com.selbetor.jl.jlyf.new.msg".equals(intent.getAction())) {
                Msg msg = (Msg) intent.getSerializableExtra("msg");
                if (msg != null && TextUtil.fomat(msg.getSessionId()).equals(sessionId)) {
                    ChatAdapter.ChatItem item = parse(msg);
                    if (item != null) {
                        //添加消息列表
                        datas.add(item);
                        // Sorting after the append places a late-arriving message by its time, and
                        // it is stored under its server id right away.
                        sortList(datas);
                        //list本地化
                        saveData(item, item.id);
                        // Any incoming message may carry the session end time, so a writable
                        // screen tries to start the countdown from it.
                        if (!readOnly) {
                            setTheCountdown(msg);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if ("com.selbetor.jl.jlyf.send.msg".equals(intent.getAction())) {
                String title = intent.getStringExtra("title");
                long time = intent.getLongExtra("time", -1);
                int type = intent.getIntExtra("type", -1);
                int recordTime = intent.getIntExtra("recordTime", -1);
                ChatAdapter.ChatItem item = new ChatAdapter.ChatItem(cusId, headImg, time, type, title);
                item.recordTime = recordTime;
                sendMsg(item);
            } else if ("break_points".equals(intent.getAction())) {
                initList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_detail);
        // ct is the inherited context used for managers, adapters and broadcasts in this activity.
        mConsulationManage = new ConsulationManage(ct);
        headImg = WYSp.getString("cusZpSmall", "");
        // 咨询记录的id，或者新建
        sessionId = getIntent().getStringExtra("id");
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        docId = getIntent().getStringExtra("docId");
        cusId = WYSp.getString("cusId", "");
        initView();
        initList();
        loadData();
        // The message service starts five seconds after creation and only for writable sessions;
        // if the activity is destroyed first, onDestroy removes the pending runnable.
        if (!readOnly)
            newHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGetMsg();
                }
            }, 5 * 1000);
        // Asks for camera, microphone and storage permissions at once; the annotated target method
        // has an empty body, so this only triggers the request.
        ConsultationDetailActivityPermissionsDispatcher.needsPmnWithPermissionCheck(this);
        // The receiver is registered after initList, so every broadcast it handles finds datas and
        // adapter already created.
        initFilter();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        initActionBar("咨询详情", -1);
        setRight(getString(R.string.doctor_detail));

        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        llayoutInput = (LinearLayout) findViewById(R.id.llayout_input);
        edtInput = (EditText) findViewById(R.id.edt_input);
        ivface = (ImageView) findViewById(R.id.iv_face);
        btnVoice = (Button) findViewById(R.id.btn_voice);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        btnSend = (Button) findViewById(R.id.btn_send);
        layoutMore = findViewById(R.id.llayout_more);
        timeTv = (TextView) findViewById(R.id.timeTv);

        // The activity itself is the click listener, and onClick dispatches on the view id.
        ivVoice.setOnClickListener(this);
        edtInput.setOnClickListener(this);
        ivface.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        initRecordView();
        initFaceView();
        findViewById(R.id.llayout_album).setOnClickListener(this);
        findViewById(R.id.llayout_camera).setOnClickListener(this);


        // Touching the field switches the panel to keyboard mode; returning false lets the
        // EditText still handle the touch and place the cursor.
        edtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeToKeyboard();
                return false;
            }
        });

        edtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            // With text present the send button replaces the plus button, and an empty field
            // brings the plus button back.
            @Override
            public void afterTextChanged(Editable arg0) {
                if (edtInput.getText().length() > 0) {
                    ivMore.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
                edtInput.invalidate();
            }
        });
        setListener();
    }

    // 根据只读状态切换底部栏
    private void setListener() {
        // Read-only sessions show a single bottom button that opens the doctor's page instead of
        // the input bar; TimeCount.onFinish calls this again to make that switch live.
        if (readOnly) {
            findViewById(R.id.btn_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.llayout_bottom).setVisibility(View.GONE);
            findViewById(R.id.btn_bottom).setOnClickListener(this);
            findViewById(R.id.bottomLl).setBackgroundColor(Color.parseColor("#f3f4f3"));
            findViewById(R.id.lineV).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_bottom).setVisibility(View.GONE);
            findViewById(R.id.llayout_bottom).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.bottomLl).setVisibility(View.VISIBLE);
    }

    /**
     * 录音
     */
    private void initRecordView() {
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        llayoutVoice = (LinearLayout) findViewById(R.id.llayout_voice);
        ivVoiceMic = (ImageView) findViewById(R.id.iv_voice_mic);
        tvVoiceNote = (TextView) findViewById(R.id.tv_voice_note);
        tvVoiceTime = (TextView) findViewById(R.id.tv_voice_time);
        mHandler = new Handler();
        // Hold-to-talk: press starts recording, dragging changes the hint, and release either
        // sends, rejects as too short, or cancels.
        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float endY = event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Any probe recording from checkRecord is stopped first, since the recorder
                    // helper is shared.
                    cancelRecordCheck();
                    beginRecord();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isTalking) {
                        // Example with a 1920-pixel screen: the limit is 480, so a finger at y
                        // 1600 gives 320 and keeps recording, while y 1300 gives 620 and shows the
                        // cancel hint.
                        if (screenHeight - endY < screenHeight / 4) {
                            showNoteRecording();
                        } else {
                            // 松开手指，取消发送
                            showNoteRecordCancel();
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isTalking) {
                        if (screenHeight - endY < screenHeight / 4) {
                            // A clip counts as too short when under one second of wall time passed
                            // or no timer tick has happened yet; its file is deleted and nothing
                            // is sent.
                            if (System.currentTimeMillis() - timeRecordStart < 1 * 1000 || recordTime < 1) {
                                endRecordWithError();
                                deleteRecordFile();
                            } else {
                                endRecord();
                            }
                        } else {
                            cancelRecord();
                            deleteRecordFile();
                        }
                    }
                }
                // Returning false lets the Button keep handling the touch itself, such as its
                // pressed state.
                return false;
            }
        });
    }

    /**
     * Starts a throwaway recording to test.amr the first time voice mode opens, and again until a
     * probe has been stopped and read back.
     */
    private void checkRecord() {
        if (!recordChecked) {
            MediaRecordUtil.getIntance()
                    .start(FilePathUtils.getIntance(this)
                            .getDefaultFilePath() + "/test.amr");
            recordChecking = true;
        }
    }

    /**
     * Acts only while the probe runs; if the probe file cannot be opened, recordChecked goes back
     * to false so the next switch to voice mode probes again.
     */
    private void cancelRecordCheck() {
        if (recordChecking) {
            MediaRecordUtil.getIntance().stop();
            recordChecking = false;
            recordChecked = true;
            try {
                new FileInputStream(new File(
                        FilePathUtils.getIntance(this)
                                .getDefaultFilePath() + "/test.amr")).close();
            } catch (Exception e) {
                recordChecked = false;
            }
        }
    }

    // 上划取消
    private void showNoteRecording() {
        tvVoiceNote.setText("手指上滑，取消发送");
        ivVoiceMic.setBackgroundResource(R.drawable.bg_con_talking);
        btnVoice.setText("松开  结束");
        updateMic();
    }

    // 松开取消
    private void showNoteRecordCancel() {
        tvVoiceNote.setText("手指松开，取消发送");
        ivVoiceMic.setBackgroundResource(R.drawable.bg_con_talking_delete);
        ivVoiceMic.setImageResource(R.drawable.ic_con_talking_delete01);
        btnVoice.setText("手指松开，取消发送");
        cancelUpdateMic();
    }

    /**
     * 开始录音
     */
    private void beginRecord() {
        // The timestamp string becomes both the clip file name and the startRecordTime stored with
        // the message.
        startRecordTime = DateUtil.curTime2Str();
        // 开始通话
        isTalking = true;
        timeRecordStart = System.currentTimeMillis();
        // 显示对话框
        llayoutVoice.setVisibility(View.VISIBLE);
        // 图片显示
        ivVoiceMic.setImageResource(R.drawable.ic_con_talking01);
        tvVoiceTime.setText("00:00");
        showNoteRecording();

        recordPath = FilePathUtils.getIntance(this).getDefaultFilePath() + "/" + startRecordTime + ".amr";
        MediaRecordUtil.getIntance().start(recordPath);

        recordTime = 0;
        // Cancelling the old timer keeps a single counter running when a new press starts.
        if (timerRecord != null) {
            timerRecord.cancel();
        }
        // Caps a clip at 59 seconds: each tick adds one second, and onFinish sends the clip
        // through endRecord without a release.
        timerRecord = new CountDownTimer(59 * 1000, 1000) {

            @Override
            public void onTick(long arg0) {
                recordTime += 1;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Example: recordTime 7 shows "00:07" as minutes and seconds with zero
                        // padding.
                        tvVoiceTime.setText(String.format("%02d:%02d", recordTime / 60, recordTime % 60));
                    }
                });

            }

            @Override
            public void onFinish() {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        endRecord();
                    }
                });
            }
        };
        timerRecord.start();
    }

    /**
     * 改变麦克风
     */
    private void updateMic() {
        // The previous Timer is cancelled so repeated MOVE events do not stack pollers.
        if (timerUpdateMic != null) {
            timerUpdateMic.cancel();
        }
        timerUpdateMic = new Timer();
        timerUpdateMic.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the image change is posted to the
                // main-thread handler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        double value = MediaRecordUtil.getIntance().getAmplitude();
                        // The amplitude is truncated to an int and mapped to five images: 0 to 1,
                        // 2 to 4, 5 to 7, 8 to 10, and anything else; for example 6.8 becomes 6
                        // and shows the third image.
                        switch ((int) value) {
                            case 0:
                            case 1:
                                ivVoiceMic.setImageResource(R.drawable.ic_con_talking01);
                                break;
                            case 2:
                            case 3:
                            case 4:
                                ivVoiceMic.setImageResource(R.drawable.ic_con_talking02);
                                break;
                            case 5:
                            case 6:
                            case 7:
                                ivVoiceMic.setImageResource(R.drawable.ic_con_talking03);
                                break;
                            case 8:
                            case 9:
                            case 10:
                                ivVoiceMic.setImageResource(R.drawable.ic_con_talking04);
                                break;
                            default:
                                ivVoiceMic.setImageResource(R.drawable.ic_con_talking05);
                                break;
                        }
                    }
                });
            }
        }, 300, 300);
    }

    private void cancelUpdateMic() {
        if (timerUpdateMic != null) {
            timerUpdateMic.cancel();
        }
    }

    /**
     * 结束录音(完成)
     **/
    private void endRecord() {
        // 结束
        isTalking = false;
        btnVoice.setText("按住  说话");
        llayoutVoice.setVisibility(View.GONE);
        if (timerRecord != null) {
            timerRecord.cancel();
        }
        cancelUpdateMic();
        MediaRecordUtil.getIntance().stop();
        // Type 3 marks a voice clip, whose content is the file path, so sendMultipartMsg sends it
        // through the upload path.
        ChatAdapter.ChatItem item = new ChatAdapter.ChatItem(cusId, headImg, System.currentTimeMillis(), 3, recordPath);
        item.recordTime = recordTime;
        item.startRecordTime = startRecordTime;
        ILog.y("datas的长度" + datas.size());
        sendMultipartMsg(item);
    }

    /**
     * 取消录音
     **/
    private void cancelRecord() {
        isTalking = false;
        btnVoice.setText("按住  说话");
        llayoutVoice.setVisibility(View.GONE);
        if (timerRecord != null) {
            timerRecord.cancel();
        }
        if (timerUpdateMic != null) {
            timerUpdateMic.cancel();
        }
        MediaRecordUtil.getIntance().stop();
    }

    /**
     * Unlike cancelRecord, the overlay stays up for 500 ms showing the too-short note before it is
     * hidden.
     */
    private void endRecordWithError() {
        isTalking = false;
        btnVoice.setText("按住  说话");
        if (timerRecord != null) {
            timerRecord.cancel();
        }
        if (timerUpdateMic != null) {
            timerUpdateMic.cancel();
        }
        MediaRecordUtil.getIntance().stop();
        ivVoiceMic.setBackgroundResource(R.drawable.bg_con_talking_delete);
        ivVoiceMic.setImageResource(R.drawable.voice_to_short);
        tvVoiceTime.setText("00:00");
        tvVoiceNote.setText("说话时间太短");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llayoutVoice.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * 删除录音文件
     */
    private void deleteRecordFile() {
        // Any failure while deleting is swallowed.
        try {
            File file = new File(recordPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化表情
     */
    private void initFaceView() {
        layoutFace = findViewById(R.id.llayout_face);
        vpFace = (ViewPager) findViewById(R.id.vp_face);
        tvFacePageIndex = (TextView) findViewById(R.id.tv_face_page_index);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final List<GridView> listFaceGridView = new ArrayList<GridView>();
        int pageSize = 23;
        // Builds pages of 23 faces from 90 face drawables, the inner loop advancing j; that gives
        // four pages of 23, 23, 23 and 21 faces.
        for (int j = 0; j < 90; ) {
            GridView gridViewFace = (GridView) layoutInflater.inflate(R.layout.item_view_pager_face, null);
            // The listener gets the page's first face number, taken before the inner loop moves j
            // past the page.
            gridViewFace.setOnItemClickListener(new FaceClickListener(j));
            List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < pageSize && j < 90; i++, j++) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                int resId = R.drawable.face_0;
                try {
                    // Reads the drawable id of face_<j> by reflection on R.drawable; if the field
                    // is missing the face_0 image is kept.
                    resId = Integer.parseInt(R.drawable.class
                            .getDeclaredField("face_" + j)
                            .get(null).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listItem.put("image", resId);
                listItems.add(listItem);
            }
            // Each page ends with a delete cell, which FaceClickListener recognises as the last
            // position.
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", R.drawable.face_del);
            listItems.add(listItem);
            SimpleAdapter simpleAdapter = new SimpleAdapter(ct, listItems, R.layout.item_grid_face,
                    new String[]{"image"}, new int[]{R.id.image});
            gridViewFace.setAdapter(simpleAdapter);
            listFaceGridView.add(gridViewFace);
        }
        // Pages are the prebuilt GridViews, added to and removed from the pager by position.
        vpFace.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                return listFaceGridView.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(listFaceGridView.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(listFaceGridView.get(position));
                return listFaceGridView.get(position);
            }
        });

        // Page dots: the first dot is dark and the others light, so four pages give one dark dot
        // and three light ones.
        StringBuffer buf = new StringBuffer();
        buf.append("<font color=\"#4c4c4c\">•</font>");
        for (int i = 1; i < listFaceGridView.size(); i++) {
            buf.append("<font color=\"#bbbbbb\">•</font>");
        }
        Spanned sp = Html.fromHtml(buf.toString());
        tvFacePageIndex.setText(sp);

        vpFace.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {}

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            // Redraws all dots, marking only the selected page dark.
            @Override
            public void onPageSelected(int arg0) {
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < listFaceGridView.size(); i++) {
                    if (i == arg0) {
                        buf.append("<font color=\"#4c4c4c\">•</font>");
                    } else {
                        buf.append("<font color=\"#bbbbbb\">•</font>");
                    }
                }
                Spanned sp = Html.fromHtml(buf.toString());
                tvFacePageIndex.setText(sp);
            }
        });
    }

    @NeedsPermission({
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void needsPmn() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the generated dispatcher, which then calls the matching annotated
        // method.
        ConsultationDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnShowRationale({
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void showPmn(final PermissionRequest request) {
    }

    @OnPermissionDenied({
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void deniedPmn() {
    }

    /**
     * Voice mode opens only once RECORD_AUDIO is granted, reached through
     * luyinNeedWithPermissionCheck in onClick.
     */
    @NeedsPermission("android.permission.RECORD_AUDIO")
    void luyinNeed() {
        changeToVoice();
    }

    /**
     * The dialog explains the microphone request; proceed asks again, and cancel ends the request.
     */
    @OnShowRationale("android.permission.RECORD_AUDIO")
    void luyinShowNeed(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("正在获取麦克风权限,取消将无法使用语音功能.")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * index is the face number of the page's first cell, so a cell's face number is index plus
     * position.
     */
    class FaceClickListener implements AdapterView.OnItemClickListener {
        private int index;

        public FaceClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            edtInput.getText();
            int cPosition = edtInput.getSelectionStart();
            Editable editable = edtInput.getText();
            // For the delete cell, FaceUtil.findFace returns the face token ending at the cursor;
            // that whole token is removed, otherwise a single character before the cursor is.
            if (position == parent.getCount() - 1) {
                String text = FaceUtil.findFace(editable.toString(), cPosition);
                if (text.length() > 0) {
                    editable.delete(cPosition - text.length(), cPosition);
                } else if (cPosition > 0) {
                    editable.delete(cPosition - 1, cPosition);
                }
            } else {
                // Example: page two has index 23, so position 4 inserts "[em_27]", which
                // FaceUtil.replace renders as its image span.
                String str = "[em_" + (index + position) + "]";
                SpannableString ss = FaceUtil.replace(ct, str);
                // Inserts at the cursor when it lies inside the text; a cursor at the end or a
                // negative one appends instead.
                if (cPosition >= 0 && cPosition < editable.length()) {
                    editable.insert(cPosition, ss);
                } else {
                    editable.append(ss);
                }
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // Each call creates new lists and a new adapter, so the break_points broadcast fully
        // reloads from the database.
        lvMsg = (ListView) findViewById(R.id.lv_msg);
        datas = new ArrayList<ChatAdapter.ChatItem>();
        emptyData = new ArrayList<ChatAdapter.ChatItem>();

        // A new consultation has no session id and so no stored rows.
        if (sessionId != null) {
            List<DbConsultation> dbConsultations = DbConsultationUtil.queryAllByUserSessionidOrderByTime(cusId,
                    sessionId);
            for (DbConsultation dbConsultation : dbConsultations) {
                String sender = dbConsultation.getSender();
                String senderImg = dbConsultation.getSender_img();
                int type = dbConsultation.getType();
                long time = dbConsultation.getTime();
                String content = dbConsultation.getContent();
                String msgId = dbConsultation.getId();
                ChatAdapter.ChatItem item = new ChatAdapter.ChatItem(sender, senderImg, time, type, content);
                item.id = msgId;
                int break_point = dbConsultation.getBreak_point();
                item.break_points = break_point;
                String startRecordTime = dbConsultation.getStartRecordTime();
                item.startRecordTime = startRecordTime;
                int record_length = dbConsultation.getRecord_length();
                item.recordTime = record_length;

                // Rows without an id are saved but not confirmed by the server, and are kept aside
                // so fillMsg can add them back.
                if (item.id == null) {
                    emptyData.add(item);
                }
                datas.add(item);
            }
        }
        adapter = new ChatAdapter(ct, datas);
        lvMsg.setAdapter(adapter);
        lvMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                hideAll();
                return false;
            }
        });
        // The scroll waits 200 ms so the list can lay out its rows.
        toBottom();
    }

    private void loadData() {
        // type is an inherited field that doNext reads to repeat this request after a relogin;
        // 10053 fetches the message list.
        type = 0;
        doConnection(10053);
    }

    /**
     * The service is stopped again in onDestroy through serviceIntent.
     */
    private void startGetMsg() {
        serviceIntent = new Intent(ct, ChatService.class);
        startService(serviceIntent);
    }


    private void sortList(List<ChatAdapter.ChatItem> datas) {
        Collections.sort(datas, new Comparator<ChatAdapter.ChatItem>() {
            @Override
            public int compare(ChatAdapter.ChatItem lhs, ChatAdapter.ChatItem rhs) {
                // Ascending by time; Collections.sort is stable, so items with equal times keep
                // their order.
                return lhs.time > rhs.time ? 1 : lhs.time == rhs.time ? 0 : -1;
            }
        });
    }

    private void report() {
        // type 1 makes doNext repeat request 10054, which reports ids as loaded.
        type = 1;
        doConnection(10054);
    }

    private ChatAdapter.ChatItem parse(Msg msg) {
        ChatAdapter.ChatItem chatItem = null;
        if (msg != null) {
            String from = TextUtil.fomat(msg.getFrom());
            String img = TextUtil.fomat(msg.getFromHeaderSmall());
            int type = msg.getType();
            long time = msg.getTime();
            String message = TextUtil.fomat(msg.getMsg());
            // An empty sender marks the user's own message, so the current user id and stored
            // avatar fill it in.
            if (from.equals("")) {
                from = cusId;
                img = WYSp.getString("cusZpSmall", "");
            }
            chatItem = new ChatAdapter.ChatItem(from, img, time, type, message);
            chatItem.id = TextUtil.fomat(msg.getId());
            // The server's length becomes the clip length for voice messages.
            chatItem.recordTime = msg.getLength();
        }
        return chatItem;
    }

    /**
     * Replaces every stored row of the session with the current datas; break points are not
     * written here.
     */
    private void saveData() {
        if (sessionId != null) {
            DbConsultationUtil.deleteByUserSessionid(cusId, sessionId);
            for (ChatAdapter.ChatItem item : datas) {
                DbConsultation dbConsultation = new DbConsultation();
                dbConsultation.setUser(cusId);
                dbConsultation.setId(item.id);
                dbConsultation.setSession_id(sessionId);
                dbConsultation.setSender(item.serder);
                dbConsultation.setSender_img(item.head);
                dbConsultation.setType(item.type);
                dbConsultation.setTime(item.time);
                dbConsultation.setContent(item.content);
                dbConsultation.setRecord_length(item.recordTime);
                dbConsultation.setStartRecordTime(item.startRecordTime);
                DbConsultationUtil.insert(dbConsultation);
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            // Opens the doctor's page when a doctor id is known, then closes this screen in both
            // cases.
            case R.id.btn_bottom: //查看医生
                if (TextUtil.isNotEmpty(docId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("doctorId", docId);
                    readyGo(DoctorDetailActivity.class, bundle);
                }
                finish();
                break;
            case R.id.iv_voice:
                if (btnVoice.getVisibility() == View.VISIBLE) {
                    changeToKeyboard();
                } else {
                    // Voice mode needs the microphone permission, so the generated dispatcher
                    // checks it before luyinNeed runs.
                    ConsultationDetailActivityPermissionsDispatcher.luyinNeedWithPermissionCheck(this);
                }
                break;

            case R.id.iv_face:
                if (layoutFace.getVisibility() == View.VISIBLE) {
                    changeToKeyboard();
                } else {
                    showFaceViewPager();
                }
                break;

            case R.id.iv_more:
                if (layoutMore.getVisibility() == View.VISIBLE) {
                    changeToKeyboard();
                } else {
                    showMoreGrid();
                }
                break;

            case R.id.btn_send: {
                // The send button is visible only with text in the field, so this message is not
                // empty; it goes straight to sendMsg, which adds it to datas only when the send
                // returns a session id.
                String msg = edtInput.getText().toString();
                edtInput.setText("");
                ChatAdapter.ChatItem item = new ChatAdapter.ChatItem(cusId, headImg,
                        new Date().getTime(), 1, msg);
                sendMsg(item);
            }
            break;
            // 相册
            case R.id.llayout_album:
                // Records the pick time that onActivityResult uses for the copied photo's name and
                // the message time.
                start = System.currentTimeMillis();
                Intent i = new Intent(ct, ImageChooserActivity.class);
                startActivityForResult(i, CODE_CHOOSE_PHOTO);
                break;

            // 拍照
            case R.id.llayout_camera:
                start = System.currentTimeMillis();
                // The camera writes straight into this file, exposed through the Uri from
                // SystemCameraUtils.
                photoPath = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + start + ".jpg";
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(photoPath);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, SystemCameraUtils.getCameraUri(ct, f));
                startActivityForResult(takePictureIntent, CODE_TAKE_PHOTO);
                break;
            // The action bar's right button also opens the doctor's page but closes this screen
            // only when read-only.
            case R.id.action_bar_layout_right:
                if (TextUtil.isNotEmpty(docId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("doctorId", docId);
                    readyGoClean(DoctorDetailActivity.class, bundle);
                }
                if (readOnly) {
                    finish();
                }
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        // Codes not listed return the passed result unchanged; 10000 logs in again with inherited
        // members.
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10053:
                result = mConsulationManage.getMsgList(sessionId);
                break;
            case 10054:
                result = mConsulationManage.MsgLoaded(ids);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        // After a relogin (10000) doNext repeats the last request; the 10054 result is not used.
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10053:
                fillMsg(result);
                break;

        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    @Override
    public void doNext() {
        if (type == 0) {
            doConnection(10053);
        } else if (type == 1) {
            doConnection(10054);
        }
    }

    private void fillMsg(Result result) {
        // datas is cleared before the null check, so a null result leaves the list empty.
        datas.clear();
        if (result != null) {
            ids = "";
            List<Msg> list = (List<Msg>) result.getData();
            for (Msg msg : list) {
                ChatAdapter.ChatItem item = parse(msg);
                if (item != null) {
                    if (!cusId.equals(item.serder)) {
                        // Only messages from others are reported; for example two doctor messages
                        // m1 and m2 give "m1,m2,".
                        ids = ids + item.id + ",";
                    }
                    // Adding at index 0 reverses server order, but sortList below restores time
                    // order.
                    datas.add(0, item);
                }
            }
            if (ids.length() > 0) report();
            // Unconfirmed local file messages stay visible after the server list replaces
            // everything.
            if (emptyData.size() > 0) {
                datas.addAll(emptyData);
            }
            sortList(datas);
            // Rewrites the stored session from the merged list, keeping the emptyData rows.
            saveData();

            if (!readOnly) {
                Msg countDownMsg = getCountDownMsg(list);
                if (countDownMsg != null) {
                    setTheCountdown(countDownMsg);//设置倒计时
                }
            }
            adapter.notifyDataSetChanged();
            toBottom();
        }
    }

    //获取倒计时msg
    private Msg getCountDownMsg(List<Msg> list) {
        // Sorts the passed list in place, oldest first, so the earliest message with a sender and
        // an end time wins.
        Collections.sort(list, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));  //排序，从小到大
        for (Msg msg : list) {
            //时间最早的带会话结束时间的msg
            if (msg.getFrom() != null && msg.getSessionEndTime() > 0) {
                return msg;
            }
        }
        return null;
    }


    private void setTheCountdown(Msg msg) {
        // Starts a countdown only when none runs and the message has a sender and a positive end
        // time.
        if (!isConutDownTimerTrue && msg.getFrom() != null && msg.getSessionEndTime() > 0) {
            totalCountdown = msg.getSessionEndTime() - System.currentTimeMillis();
            // Only sessions ending within 30 minutes (1,800,000 ms) get a countdown; for example
            // an end time 10 minutes ahead gives 600,000 ms. An end time already passed gives a
            // negative duration, and CountDownTimer then calls onFinish right away, so the screen
            // turns read-only at once.
            if (totalCountdown < 30 * 60 * 1000) {
                timeTask = new TimeCount(totalCountdown, 1000);
                timeTask.start();
            }
        }
    }

    /**
     * Touching the message list closes the face and plus panels and the keyboard.
     */
    private void hideAll() {
        layoutFace.setVisibility(View.GONE);
        layoutMore.setVisibility(View.GONE);
        hideInput();
    }

    /**
     * 显示语音
     */
    private void changeToVoice() {
        hideInput();
        ivVoice.setImageResource(R.drawable.ic_chat_keyboard);
        llayoutInput.setVisibility(View.GONE);
        btnVoice.setVisibility(View.VISIBLE);
        ivface.setImageResource(R.drawable.ic_chat_face);
        ivMore.setVisibility(View.VISIBLE);
        btnSend.setVisibility(View.GONE);
        layoutFace.setVisibility(View.GONE);
        layoutMore.setVisibility(View.GONE);
        // Opening voice mode starts the recorder probe, which changeToKeyboard or the next press
        // stops.
        checkRecord();
        toBottom();
    }

    /**
     * 显示键盘
     */
    private void changeToKeyboard() {
        // Leaving voice mode stops any probe recording still running.
        cancelRecordCheck();
        ivVoice.setImageResource(R.drawable.ic_chat_voice);
        llayoutInput.setVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.GONE);
        ivface.setImageResource(R.drawable.ic_chat_face);
        // Restores the send or plus button to match whether the field has text.
        if (edtInput.getText().length() > 0) {
            ivMore.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
        layoutFace.setVisibility(View.GONE);
        layoutMore.setVisibility(View.GONE);
        showInput(edtInput);
        toBottom();
    }


    private void showFaceViewPager() {
        hideInput();
        ivVoice.setImageResource(R.drawable.ic_chat_voice);
        edtInput.setVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.GONE);
        ivface.setImageResource(R.drawable.ic_chat_keyboard);
        layoutFace.setVisibility(View.VISIBLE);
        layoutMore.setVisibility(View.GONE);
    }

    /**
     * 加号面板
     */
    private void showMoreGrid() {
        hideInput();
        ivVoice.setImageResource(R.drawable.ic_chat_voice);
        edtInput.setVisibility(View.VISIBLE);
        ivface.setImageResource(R.drawable.ic_chat_face);
        layoutFace.setVisibility(View.GONE);
        layoutMore.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_CHOOSE_PHOTO: {
                    // Only the first chosen image is used; it is scaled with a 1024 by 768 bound
                    // and saved as a copy named after start, and that copy is uploaded.
                    ArrayList<String> strs = data.getStringArrayListExtra("path");
                    Bitmap bmp = ImageUtil.getImage(strs.get(0), 1024.0F, 768.0F);
                    photoPath = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + start + ".jpg";
                    ImageUtil.saveImage(ct, photoPath, bmp);
                    sendMultipartMsg(new ChatAdapter.ChatItem(cusId, headImg, start, 2, photoPath));
                }
                break;
                case CODE_TAKE_PHOTO:
                    // The camera already wrote photoPath, so the file is uploaded as is; type 2
                    // marks an image.
                    sendMultipartMsg(new ChatAdapter.ChatItem(cusId, headImg, start, 2, photoPath));
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendMultipartMsg(ChatAdapter.ChatItem item) {
        // A new session gets a 32-character hex id (a UUID with its four dashes removed), which
        // sendMsg treats as a temporary id by its length.
        if (sessionId == null) sessionId = UUID.randomUUID().toString().replace("-", "");
        datas.add(item);
        adapter.notifyDataSetChanged();
        toBottom();
        // Type 1 items go to sendMsg; other types are announced by the new.session broadcast,
        // stored with a null id and uploaded.
        if (item.type == 1) {
            sendMsg(item);
        } else {
            File file = new File(item.content);
            Intent it = new Intent("com.selbetor.jl.jlyf.new.session");
            it.putExtra("sessionId", sessionId);
            it.putExtra("title", item.content);
            it.putExtra("type", item.type);
            it.putExtra("time", item.time);
            it.putExtra("recordTime", item.recordTime);
            ct.sendBroadcast(it);
            saveData(item, null);
            ChatFileUpload.fileUpload(ct, file, "msg", item);
        }
    }


    /**
     * Inserts one row without deleting others; a null msgId makes initList put the row in
     * emptyData on reload.
     */
    private void saveData(ChatAdapter.ChatItem item, String msgId) {
        DbConsultation dbConsultation = new DbConsultation();
        dbConsultation.setUser(cusId);
        dbConsultation.setId(msgId);
        dbConsultation.setSession_id(sessionId);
        dbConsultation.setSender(item.serder);
        dbConsultation.setSender_img(item.head);
        dbConsultation.setType(item.type);
        dbConsultation.setTime(item.time);
        dbConsultation.setContent(item.content);
        dbConsultation.setStartRecordTime(item.startRecordTime);
        dbConsultation.setRecord_length(item.recordTime);
        DbConsultationUtil.insert(dbConsultation);
    }

    private void sendMsg(ChatAdapter.ChatItem item) {

        // Locking on the activity keeps sends one at a time, including ones started from
        // broadcasts.
        synchronized (this) {

            toBottom();
            JSONObject json = new JSONObject();
            try {
                json.put("type", item.type);
                json.put("msg", item.content);
                json.put("toUserId", docId);
                // Only voice messages carry a length, and sessionId is added only once known, so a
                // first message goes without it.
                if (item.type == 3) {
                    json.put("length", item.recordTime);
                }
                if (sessionId != null) {
                    json.put("sessionId", sessionId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A 32-character session id is treated as locally generated and kept in uuid so stored
            // rows can be moved to the server's id.
            if (sessionId != null && sessionId.length() == 32) uuid = sessionId;
            ExecutorService executorService = Executors.newFixedThreadPool(1);
            Future<String> future = executorService.submit(new SendThread(ct, item, json, uuid));
            try {
                // future.get blocks the calling thread until SendThread finishes and returns the
                // session id, or null.
                String sentSessionId = future.get();
                // A failed text send returns without adding the item, so it appears nowhere.
                if (sentSessionId == null && item.type == 1) {
                    executorService.shutdown();
                    return;
                }
                if (sentSessionId != null) sessionId = sentSessionId;
                if (sentSessionId != null && datas != null && item.type == 1) {
                    datas.add(item);
                    adapter.notifyDataSetChanged();
                }
                // uuid stays set after its first assignment, so later sends also move any rows
                // still stored under it.
                if (uuid != null) updateData();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                executorService.shutdown();
            }
        }

    }

    /**
     * Last temporary 32-character session id seen by sendMsg.
     */
    private String uuid;

    private void updateData() {
        List<DbConsultation> dbConsultations = DbConsultationUtil.queryAllByUserSessionid(cusId, uuid);
        for (DbConsultation dbConsultation : dbConsultations) {
            String sid = dbConsultation.getSession_id();
            // Only rows whose session id equals uuid are moved to the current sessionId.
            if (uuid.equals(sid)) {
                dbConsultation.setSession_id(sessionId);
                DbConsultationUtil.update(dbConsultation);
            }
        }
    }

    public void toBottom() {
        newHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvMsg.setSelection(lvMsg.getBottom());
            }
        }, 200);
    }

    /**
     * Shows the remaining session time and switches the screen to read-only when it reaches zero.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            isConutDownTimerTrue = true;
            timeTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            // readOnly becomes true and setListener swaps the input bar for the doctor button;
            // later messages then start no new countdown.
            isConutDownTimerTrue = false;
            timeTask.cancel();
            readOnly = true;
            timeTv.setVisibility(View.GONE);
            setListener();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Example: 125,000 ms gives minute 2 and second 5, shown as "2:5" with no zero
            // padding.
            long minute = millisUntilFinished / (1000 * 60);
            long second = (millisUntilFinished - minute * 1000 * 60) / 1000;
            timeTv.setText(minute + ":" + second);

        }
    }

    /**
     * The same receiver handles all three actions and is unregistered in onDestroy.
     */
    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbetor.jl.jlyf.new.msg");
        filter.addAction("com.selbetor.jl.jlyf.send.msg");
        filter.addAction("break_points");
        registerReceiver(receiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        WYCache.getInstance().clear();
        unregisterReceiver(receiver);
        // Drops the delayed service start and pending scrolls so none runs after the activity is
        // gone.
        newHandler.removeCallbacksAndMessages(null);
        // Stops a probe recording that may still be running.
        cancelRecordCheck();
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        if (timeTask != null) {
            timeTask.cancel();
        }
    }


}
