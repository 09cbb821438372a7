package com.bridarix.view.widget.baserecyclerviewadapterhelper.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * 滑动监听
 */
public interface OnItemSwipeListener {
  /**
   * 滑动开始
   */
  void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

  /**
   * 滑动清除
   */
  void clearView(RecyclerView.ViewHolder viewHolder, int pos);

  /**
   * 滑动移动
   */
  void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

  /**
   * 滑动结束
   */
  void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);
}
