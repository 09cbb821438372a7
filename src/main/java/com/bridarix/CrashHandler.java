/*
 * Keeps one process-wide handler for uncaught exceptions. init stores the Context and installs
 * this handler in front of whatever default handler was there. On a crash it writes a text report
 * (time, app version, device model and SDK, thread name, stack trace) under the app's internal
 * files/crash directory, then passes the crash on. uploadLogs later prints every saved report to
 * logcat and leaves the files in place. init must run before a crash or uploadLogs, because both
 * reach the directory through the stored Context.
 */
package com.bridarix;

import android.content.Context;
import android.os.Build;

import com.bridarix.util.ILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入 files/crash/ 下的日志文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Handler that was the default before init. It stays null if there was none, and then the
     * crash ends here after logging.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context ct;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context ct) {
        this.ct = ct;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against repeated init calls: without it a second call would store this handler as
        // its own predecessor, and a crash would recurse forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is saved first, so it exists even if the delegated handler ends the process.
        saveLog(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private File logDir() {
        return new File(ct.getFilesDir(), "crash");
    }

    private void saveLog(Thread thread, Throwable ex) {
        try {
            File dir = logDir();
            dir.mkdirs();
            // This second-resolution stamp also forms the file name, so two crashes within the
            // same second write to one file name.
            String now = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println("time=" + now);
            pw.println("version=" + ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0).versionName);
            pw.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            pw.println("thread=" + thread.getName());
            ex.printStackTrace(pw);
            pw.flush();
            try (FileWriter w = new FileWriter(new File(dir, "crash-" + now + ".log"))) {
                w.write(sw.toString());
            }
        } catch (Throwable e) {
            ILog.e(TAG, "saveLog " + e);
        }
    }

    /**
     * 处理已保存的崩溃日志。代码中没有日志上传接口，只把它们输出到 logcat，文件保留在 files/crash/。
     */
    public void uploadLogs() {
        File[] logs = logDir().listFiles();
        // listFiles gives null when the directory does not exist yet, which means no crash has
        // been saved.
        if (logs == null) {
            return;
        }
        for (File log : logs) {
            try (InputStream in = new FileInputStream(log)) {
                // The buffer is sized to the file length. The loop keeps reading because read may
                // return fewer bytes than asked, and it stops early at end of stream, so n counts
                // only the bytes actually read.
                byte[] buf = new byte[(int) log.length()];
                int n = 0, r;
                while (n < buf.length && (r = in.read(buf, n, buf.length - n)) != -1) {
                    n += r;
                }
                ILog.eLong(TAG, log.getName() + "\n" + new String(buf, 0, n, StandardCharsets.UTF_8));
            } catch (Exception e) {
                ILog.e(TAG, "read " + log + " " + e);
            }
        }
    }
}
