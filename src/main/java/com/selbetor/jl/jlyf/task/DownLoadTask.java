/*
 * Downloads one file over HTTP to a local path while a progress dialog shows bytes received and a
 * percentage, then passes the Taixin it was built with to an UpdateUI callback. execute takes the
 * URL and the target path. doInBackground streams the body to disk and returns null, "404" or a
 * network-error string. onPostExecute turns these into a toast, a deleted partial file, or the UI
 * update.
 */
package com.selbetor.jl.jlyf.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bridarix.net.OkHttp;
import com.bridarix.view.widget.ProgressDialog;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownLoadTask extends AsyncTask<String, Integer, String> {
    private Context context;
    ProgressDialog mDialog;
    private UpdateUI updataUI;
    private File file;
    /**
     * Set from the body's content length in the background and read in onProgressUpdate; progress
     * is published only when it is positive, so the percentage never divides by zero or by
     * OkHttp's -1 for an unknown length.
     */
    private long fileLength;
    private Taixin taixin;

    public void setUpdateUI(UpdateUI update) {
        this.updataUI = update;
    }

    public DownLoadTask(Context context, Taixin taixin) {
        this.context = context;
        this.taixin = taixin;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = ProgressDialog.createDialog(context, "请稍候...", false);
        mDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String urlString = params[0];// 第一个参数为服务器连接地址
        String fileName = params[1];// 第二个参数为要保存的文件名，含路径
        file = new File(fileName);
        try {
            Request request = new Request.Builder().url(urlString).build();
            Response response = OkHttp.getHttpClient().newCall(request).execute();
            // Non-200 responses are closed here; apart from 404 they fall through to return null,
            // the same value as a finished download.
            if (response.code() != 200) {
                response.close();
            }
            if (response.code() == 404) {
                return "404";
            }
            if (response.code() == 200) {
                inputStream = response.body().byteStream();
                outputStream = new FileOutputStream(file);
                fileLength = response.body().contentLength();
                byte[] buffer = new byte[4 * 1024];
                int i;
                int total = 0;
                while ((i = inputStream.read(buffer)) != -1) {
                    total += i;
                    if (fileLength > 0) {
                        publishProgress(total);
                    }
                    outputStream.write(buffer, 0, i);
                }
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            return "网络异常";
        } finally {
            if (inputStream != null) {// 关闭输入流
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {// 关闭输出流
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values[0] != -1) {
            // Computed in long so large byte counts do not overflow: 2048 bytes of 8192 gives
            // 2048*100/8192 = 25%.
            mDialog.setMessage(values[0], (int) (values[0] * 100L / fileLength) + "%");
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("s = " + result);
        if ("404".equals(result)) {
            CommonUtil.makeCustomToast(context, "音频文件不存在");
        } else if ("网络异常".equals(result)) {
            // Only the network-error path deletes the partial file and skips updateUI. A 404 shows
            // its toast and still falls through to dismiss and updateUI, so setUpdateUI must have
            // been called before the task finishes.
            if (file.exists()) {
                file.delete();
            }
            mDialog.dismiss();
            cancel(true);
            return;
        }
        mDialog.dismiss();
        updataUI.updateUI(taixin);
        cancel(true);
    }


    // 下载后更新界面
    public interface UpdateUI {
        void updateUI(Taixin taixin);
    }

}
