package com.bridarix.view.widget.wheelview;

public interface WheelAdapter {
    /**
     * 获取滚轮个数
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    int getMaximumLength();
}
