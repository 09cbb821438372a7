package com.bridarix.view.widget.baserecyclerviewadapterhelper.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 拖拽监听
 */
public interface OnItemDragListener {
  /**
   * 拖拽开始。
   */
  void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

  /**
   * 拖拽移动
   */
  void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

  /**
   * 拖拽结束
   */
  void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
