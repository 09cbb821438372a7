/*
 * Formats a millisecond duration as zero-padded hours:minutes:seconds text, dropping any leftover
 * milliseconds.
 */
package com.selbetor.jl.jlyf.view.xiaoyu.utils;

public class CommonTime {
	public static String formatDuration(long time) {
		int totalTime=Long.valueOf(time).intValue();
		int totalSecond=totalTime/1000;
		int minute=totalSecond/60;
		int hour=minute/60;
		int second=totalSecond%60;
		StringBuffer timeBuffer = new StringBuffer();
		if(hour>0){
			// Minutes wrap only into the hour field. For example, 3725000 ms gives 3725 s, minute
			// 62, hour 1 and second 5; minute then becomes 2, so the result is "01:02:05".
			minute = minute % 60;
		}	timeBuffer.append(hour < 10 ? "0" + hour : hour);
		timeBuffer.append(":");
		timeBuffer.append(minute < 10 ? "0" + minute : minute);
		timeBuffer.append(":");
		timeBuffer.append(second < 10 ? "0" + second : second);
		return timeBuffer.toString();
	}
}
