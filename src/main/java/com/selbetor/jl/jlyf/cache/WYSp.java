package com.selbetor.jl.jlyf.cache;

import android.annotation.SuppressLint;

import com.bridarix.cache.PWYSp;

/**
 * SP缓存封装类
 */
@SuppressLint("CommitPrefEdits")
public class WYSp extends PWYSp {
}
