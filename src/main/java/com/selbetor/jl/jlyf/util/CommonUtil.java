/*
 * Static helpers shared by the app's screens: toasts and input checks, date formatting and
 * pickers, a network clock, avatar loading with a timeout, audio playback, and the local store of
 * fetal heart and monitor records. netOffset is shared by all threads: worker calls to
 * getNetTimeMillis refresh it, and main-thread calls answer from it at once. saveData, getData and
 * updateTjId find a record by the customer id from WYSp plus its start time.
 */
package com.selbetor.jl.jlyf.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.XyDatePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinEntity;
import com.selbetor.jl.jlyf.upload.TimeCallable;
import com.selbetor.jl.jlyf.view.adapter.TaixinDataAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 应用公共工具
 */
public class CommonUtil {
    /** 本机时间与网络时间相差超过该值视为不准 */
    private static final long MAX_TIME_DIFF = 2 * 60 * 1000;
    private static final String TIME_WRONG = "您好,您本地设备时间不准确，可能导致后面测试结果为无效数据，请校对好设备时间后再次使用app。";
    /**
     * Each method builds a new SimpleDateFormat from these patterns, so calls from different
     * threads share no formatter.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";

    /** 居中显示的短 Toast */
    public static void makeCustomToast(Context ct, String msg) {
        Toast toast = Toast.makeText(ct, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static JSONObject parseJsonString(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static boolean isMobileNO(String mobile) {
        // Exactly 11 digits: a 1, then 3 to 9, then nine more; spaces, a country prefix or null
        // give false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 身份证号：15 位数字，或 18 位且校验位正确 */
    public static boolean isIdNumber(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        // Weights of the 17 body digits for the check character; the weighted sum mod 11 picks the
        // expected character from the string below, so for example a remainder of 2 needs X.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static String getVersionName(Context ct) {
        try {
            return ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 只允许输入中文和英文字母 */
    public static InputFilter getEnChFileter() {
        // Returning null keeps the typed text unchanged; otherwise the returned text replaces it,
        // so pasting a1b leaves ab.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // The CJK range 4E00 to 9FA5 covers common Chinese characters; digits, spaces and
                // punctuation are dropped.
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '\u4e00' && c <= '\u9fa5')) {
                    sb.append(c);
                }
            }
            return sb.length() == end - start ? null : sb.toString();
        };
    }

    public static String getDate(long time) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(time));
    }

    /** 解析 yyyy-MM-dd HH:mm，失败返回 0 */
    public static long getTime(String time) {
        try {
            // parse also throws on null, so null and any text not in the full pattern, such as a
            // date without a time, give 0.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** 时刻 HH:mm */
    public static String getHour(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** 时长（毫秒）转 mm:ss */
    public static String getMinute(long duration) {
        // Seconds are truncated, not rounded: 125999 ms gives 125 s, printed 02:05; an hour or
        // more shows minutes above 59, as in 61:00 for 3660000 ms.
        long s = duration / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** 网络时间与本机时间之差；NET_UNKNOWN 表示还没取到 */
    private static final long NET_UNKNOWN = Long.MIN_VALUE;
    /**
     * volatile because worker threads write it and the main thread reads it without locking.
     */
    private static volatile long netOffset = NET_UNKNOWN;

    /**
     * 网络时间：读服务器（Constant.HOST）响应的 Date 头。子线程中最多等 4 秒；主线程中不等待，
     * 按上次取到的时差给出并在后台重新取；取不到返回 0
     *
     * @param isMinute true 时精确到分钟
     */
    public static long getNetTimeMillis(final boolean isMinute) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The background thread is not on the main looper, so it takes the blocking branch and
            // refreshes netOffset for the next main-thread call.
            new Thread(() -> getNetTimeMillis(isMinute)).start();
            long offset = netOffset;
            if (offset == NET_UNKNOWN) {
                // Until a worker call has stored an offset, a main-thread call has nothing to
                // answer with and returns 0.
                return 0;
            }
            long t = System.currentTimeMillis() + offset;
            // Subtracting t % 60000 rounds down to the whole minute: 125000 becomes 120000.
            return isMinute ? t - t % 60000 : t;
        }
        FutureTask<Long> task = new FutureTask<>(new TimeCallable(Constant.HOST, 0, false));
        new Thread(task).start();
        try {
            Long time = task.get(4, TimeUnit.SECONDS);
            if (time == null || time == 0) {
                return 0;
            }
            // Stores the offset, not the time, so a later main-thread call can add it to the local
            // clock; for example a net time of 1000500 and a local time of 1000000 give 500.
            netOffset = time - System.currentTimeMillis();
            return isMinute ? time - time % 60000 : time;
        } catch (Exception e) {
            // On timeout or interruption the fetch thread is interrupted and 0 is returned;
            // netOffset keeps its earlier value.
            task.cancel(true);
            return 0;
        }
    }

    /** 后台比对本机与网络时间，相差超过 2 分钟时提示用户校对 */
    public static void checkTime(final Activity act) {
        // Runs on its own thread because getNetTimeMillis off the main thread can block for up to
        // 4 seconds.
        new Thread(() -> {
            long net = getNetTimeMillis(false);
            // A net time of 0 means no answer, so no warning is shown; a 3-minute gap (180000 ms >
            // 120000) shows it.
            if (net != 0 && Math.abs(net - System.currentTimeMillis()) > MAX_TIME_DIFF) {
                act.runOnUiThread(() -> {
                    if (!act.isFinishing()) {
                        DialogToastUtil.showMessage(act, TIME_WRONG);
                    }
                });
            }
        }).start();
    }

    public static void showTimePopupWindow(Context ct, TextView tv, boolean withTime, boolean future) {
        showTimePopupWindow(ct, tv, withTime, future, false);
    }

    /**
     * 日期（withTime 时再选时分）选择，结果以 yyyy-MM-dd 或 yyyy-MM-dd HH:mm 写入 tv
     *
     * @param future 只能选今天及以后
     * @param past   只能选今天及以前
     */
    public static void showTimePopupWindow(final Context ct, final TextView tv, final boolean withTime,
                                           boolean future, boolean past) {
        final String pattern = withTime ? DATE_TIME : DATE;
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        final Calendar c = Calendar.getInstance();
        try {
            // Text carrying a trailing time still parses with the date-only pattern, because parse
            // stops at the end of the pattern.
            c.setTime(sdf.parse(tv.getText().toString().trim()));
        } catch (Exception ignored) {
            // 文本不是日期时从当前时间开始
        }
        DatePickerDialog dialog = new DatePickerDialog(ct, (view, y, m, d) -> {
            // set(y, m, d) keeps the hour and minute already in c, so the time picker opens at the
            // parsed or current time; m is zero-based, as DatePicker gives it.
            c.set(y, m, d);
            if (withTime) {
                new TimePickerDialog(ct, (tp, h, min) -> {
                    c.set(Calendar.HOUR_OF_DAY, h);
                    c.set(Calendar.MINUTE, min);
                    tv.setText(sdf.format(c.getTime()));
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            } else {
                tv.setText(sdf.format(c.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (future) {
            // The minimum is one second before now, so today stays at the lower edge of the range.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        if (past) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    /** 日期选择（yyyy-MM-dd），结果交给 listener */
    public static void showXyTimePopupWindow(Activity act, String date, final XyDatePicker.DatePickListener listener) {
        final SimpleDateFormat sdf = new SimpleDateFormat(DATE, Locale.CHINA);
        final Calendar c = Calendar.getInstance();
        try {
            // A null or unparsable date leaves c at today; parse(null) throws and is caught here
            // too.
            c.setTime(sdf.parse(date));
        } catch (Exception ignored) {
            // 无效日期时从今天开始
        }
        DatePickerDialog dialog = new DatePickerDialog(act, (view, y, m, d) -> {
            c.set(y, m, d);
            listener.onClick(sdf.format(c.getTime()));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setOnCancelListener(d -> listener.cancel());
        dialog.show();
    }

    /**
     * 读取网络图片（最多等 5 秒）；online 为 0 时转为灰色；失败时用默认医生头像
     */
    public static Bitmap getBitmap(Context ct, final String url, int online) {
        // The download runs on its own thread while this thread waits, so the caller blocks for up
        // to 5 seconds and should not be the main thread.
        FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            }
        });
        new Thread(task).start();
        Bitmap bmp = null;
        try {
            // A timeout, a network error or a stream that does not decode all leave bmp null, and
            // the default image is used.
            bmp = task.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            task.cancel(true);
        }
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(ct.getResources(), R.drawable.default_doc_image);
        }
        if (bmp == null || online != 0) {
            return bmp;
        }
        Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, giving a gray copy the same size as the
        // source.
        cm.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(gray).drawBitmap(bmp, 0, 0, paint);
        return gray;
    }

    /** 从头播放音频文件 */
    public static void playRecord(Context ct, MediaPlayer player, String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            makeCustomToast(ct, "音频播放失败");
        }
    }

    /**
     * 保存一次胎心（tj=false，类型 1）/胎监（tj=true，类型 4）记录到本地库，按用户+开始时间覆盖。
     * 带 item 的为从云端下载的记录：记下云端 id、报告状态和音频名，标为已上传、数据已下载（音频待下载）。
     */
    public static void saveData(Context ct, Taixin taixin) {
        String user = WYSp.getString("cusId", "");
        long start = taixin.getTjJckssjStamp();
        // Looks up by customer and start time only, so a new recording with the same start
        // replaces the old record whatever its type.
        DbTaixin db = DbTaixinUtil.qureyDbTaixinByUserAndStartTime(user, start);
        boolean isNew = db == null;
        if (isNew) {
            db = new DbTaixin();
        }
        Gson gson = new Gson();
        db.setUser(user);
        db.setType(taixin.isTj() ? 4 : 1);
        db.setStart_time(start);
        db.setEnd_time(taixin.getTjJcjssjStamp());
        // Null data is stored as an empty JSON list, so getData reads it back as an empty list
        // rather than null.
        db.setTxData(gson.toJson(taixin.getData() == null ? new ArrayList<TaixinEntity>() : taixin.getData()));
        // Unlike txData, a missing value is stored as null, which getData then skips.
        db.setTdData(taixin.getTdTdsj() == null ? null : gson.toJson(taixin.getTdTdsj()));
        db.setReportStatus(taixin.getReportStatus());
        db.setConnerType(taixin.getConnerType());
        TaixinDataAdapter.TaixinDataItem item = taixin.getItem();
        if (item != null) {
            db.setId(item.id);
            db.setReportId(item.reportId);
            // Overrides the report status set above with the one from the cloud item.
            db.setReportStatus(item.status);
            db.setTxy(taixin.isTj() ? taixin.getTjTxy() : taixin.getTxTxy());
            db.setUpload_status(1);
            db.setVoice_status(2);
            db.setDownload_status(1);
        }
        if (isNew) {
            DbTaixinUtil.insertDbTaixin(db);
        } else {
            // An existing record is updated in place and keeps the fields this method does not
            // set, such as an earlier server id when item is null.
            DbTaixinUtil.updateTaixin(db);
        }
    }

    /** 读取本地记录；没有时返回空数据 */
    public static Taixin getData(Context ct, boolean tj, long start, long end) {
        String user = WYSp.getString("cusId", "");
        Taixin taixin = new Taixin();
        taixin.setTj(tj);
        taixin.setCusId(user);
        taixin.setTjJckssjStamp(start);
        taixin.setTjJcjssjStamp(end);
        List<TaixinEntity> data = null;
        DbTaixin db = DbTaixinUtil.qureyDbTaixinByUserAndStartTime(user, start);
        if (db != null) {
            Gson gson = new Gson();
            if (TextUtil.isNotEmpty(db.getTxData())) {
                data = gson.fromJson(db.getTxData(), new TypeToken<List<TaixinEntity>>() {
                }.getType());
            }
            if (TextUtil.isNotEmpty(db.getTdData())) {
                List<Long> td = gson.fromJson(db.getTdData(), new TypeToken<List<Long>>() {
                }.getType());
                taixin.setTdTdsj(td);
            }
            taixin.setTjId(db.getId());
            taixin.setReportId(db.getReportId());
            taixin.setReportStatus(db.getReportStatus());
            taixin.setConnerType(db.getConnerType());
            taixin.setType(db.getType());
        }
        // Never null: no record or empty txData yields an empty list.
        taixin.setData(data == null ? new ArrayList<TaixinEntity>() : data);
        return taixin;
    }

    /** 数据上传成功后记下服务器 id（类型 type 的本地记录，标为数据已上传） */
    public static void updateTjId(Context ct, Taixin taixin, int type, long startTime) {
        DbTaixin db = DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId", ""), startTime);
        // A missing record or one of another type is left untouched, so a fetal heart id never
        // lands on a monitor record with the same start time.
        if (db == null || db.getType() != type) {
            return;
        }
        db.setId(taixin.getTjId());
        db.setUpload_status(1);
        DbTaixinUtil.updateTaixin(db);
    }
}
