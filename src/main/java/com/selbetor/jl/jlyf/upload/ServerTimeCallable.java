/*
 * Fetches a millisecond timestamp from a web endpoint and truncates it to the second, or to the
 * minute when isMinute is set. call sends a GET with 3-second connect and read timeouts and reads
 * the whole body with streamToString. It accepts the value only when the JSON reports success with
 * the expected code; any other answer gives 0.
 */
package com.selbetor.jl.jlyf.upload;

import android.util.Log;

import com.bridarix.util.ILog;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ServerTimeCallable implements Callable<Long> {
	private String webUrl;
	private long time;
	private boolean isMinute;

	/**
	 * time is returned unchanged if call throws before its first assignment, for example when the
	 * connection cannot be opened.
	 */
	public ServerTimeCallable(String webUrl, long time, boolean isMinute) {
		this.webUrl = webUrl;
		this.time = time;
		this.isMinute = isMinute;
	}

	@Override
	public Long call() throws Exception {
		HttpURLConnection uc = null;
		try {
			URL url = new URL(webUrl);
			uc = (HttpURLConnection) url.openConnection();
			uc.setRequestMethod("GET");// 设置请求方法为GET
			uc.setConnectTimeout(3000);// 设置链接超时为3秒
			uc.setReadTimeout(3000);// 设置读取超时为3秒
			uc.connect();// 开始连接网络
			if (uc.getResponseCode() == 200) {
				String json = streamToString(uc.getInputStream());
				ILog.d("nettime", json);
				if (json == null || json.equals("network error") || json.equals("network timeout")) {
					time = 0;
				} else {
					time = 0;

					JSONObject jo = CommonUtil.parseJsonString(json);
					boolean success = jo.optBoolean("success");
					String code = jo.optString("code");
					long data = jo.optLong("data");
					// Truncation formats the value in a fixed zone without the dropped fields and
					// parses it back: with minutes, 1700000123456 becomes 1700000100000.
					if (success && !TextUtil.isEmpty(code) && code.equals("000000")) {
						time = data;
						Date date = new Date(time);
						String formtPattern = "yyyy-MM-dd HH:mm:ss";
                        if(isMinute) {
                            formtPattern = "yyyy-MM-dd HH:mm";
                        }
						SimpleDateFormat format = new SimpleDateFormat(formtPattern);
						format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
						String formatTime = format.format(date);
						Date dt = format.parse(formatTime);
						time = dt.getTime();
					}
				}
			} else {
				time = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (uc != null) {
				uc.disconnect();
			}
		}
		return time;
	}
	//此方法将输入流转换为字符串格式

	  public String streamToString(InputStream is) {
	    // Reads to end of stream in 1 KB chunks and decodes with the platform default charset; a
	    // read error is logged and gives null, which call treats as a failed fetch.
	    try {

	      ByteArrayOutputStream baos = new ByteArrayOutputStream();

	      byte[] buffer = new byte[1024];

	      int len = -1;

	      while ((len = is.read(buffer)) != -1) {

	        baos.write(buffer, 0, len);

	      }

	      baos.close();

	      is.close();

	      byte[] byteArray = baos.toByteArray();

	      return new String(byteArray);

	    } catch (Exception e) {

	      Log.e("dev_user", e.toString());

	      return null;

	    }

	  }
}
