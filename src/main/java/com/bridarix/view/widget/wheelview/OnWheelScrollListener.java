package com.bridarix.view.widget.wheelview;

public interface OnWheelScrollListener {
    /**
     * 滚动开始
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
