/*
 * Callbacks for a volume slide gesture: percent updates while sliding, then one end notice.
 */
package com.selbetor.jl.jlyf.view.xiaoyu.view;

public interface VolumeRequester {

	/**
	 * 请求音量调节
	 */
	void onVolumeSlide(float percent);

	/**
	 * 音量调节结束
	 */
	void onVolumeSlideEnd();

}
