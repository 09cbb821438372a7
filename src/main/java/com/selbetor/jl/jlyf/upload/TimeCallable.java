/*
 * Reads the Date header of a URL and returns it as epoch milliseconds cut to whole seconds, or to
 * whole minutes when isMinute is set, in Asia/Shanghai time.
 */
package com.selbetor.jl.jlyf.upload;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public class TimeCallable implements Callable<Long> {
	private long time;
	private String webUrl;

	private boolean isMinute;

	public TimeCallable(String webUrl, long time, boolean isMinute) {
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
			uc.setConnectTimeout(3000);
			uc.setReadTimeout(3000);
			uc.connect();
			long serverTime = uc.getDate();
			// A missing Date header reads as 0, so the time given to the constructor is returned.
			if (serverTime == 0) {
				return time;
			}
			time = serverTime;
			Date date = new Date(time);
			String formtPattern = "yyyy-MM-dd HH:mm:ss";
			if (isMinute) {
				formtPattern = "yyyy-MM-dd HH:mm";
			}
			SimpleDateFormat format = new SimpleDateFormat(formtPattern);
			format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			String formatTime = format.format(date);
			// Formatting then parsing drops the fields the pattern lacks: 12:34:56.789 becomes
			// 12:34:56.000, or 12:34:00.000 with minutes.
			Date dt = format.parse(formatTime);
			time = dt.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (uc != null) {
				uc.disconnect();
			}
		}
		// After an exception, time holds the last value set: the constructor value, or the raw
		// server time if the failure came after it was read.
		return time;
	}

}
