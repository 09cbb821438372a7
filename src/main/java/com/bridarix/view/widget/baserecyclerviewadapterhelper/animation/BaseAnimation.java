package com.bridarix.view.widget.baserecyclerviewadapterhelper.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画效果接口类
 */
public interface BaseAnimation {

  /**
   * 获取动画
   */
  Animator[] getAnimators(View view);
}
