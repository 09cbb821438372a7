/*
 * Builds timestamped capture files in a folder under the shared DCIM directory, formatting the
 * current time with one shared date formatter.
 */
package com.selvovel.glass3.framework.camera;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CameraUtils {
    private static final SimpleDateFormat mDateTimeFormat;
    private static final String TAG = CameraUtils.class.getSimpleName();
    private static final String DIR_NAME = "SelvoVelCamera";

    static {
        mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                Locale.CHINESE);
    }

    private CameraUtils() {

    }

    /**
     * Creates the folder if needed and returns null when it cannot be written. The ext is appended
     * verbatim, so passing ".jpg" gives the formatted current time followed by ".jpg".
     */
    public static final File getCaptureFile(final String ext) {
        File path = new File(Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).getAbsolutePath(),
                DIR_NAME);
        Log.e(TAG, "path=" + path.toString());
        path.mkdirs();
        return path.canWrite() ? new File(path, getDateTimeString() + ext)
                : null;
    }

    public static final String getDateTimeString() {
        final GregorianCalendar now = new GregorianCalendar();
        return mDateTimeFormat.format(now.getTime());
    }

}
