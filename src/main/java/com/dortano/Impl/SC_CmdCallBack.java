package com.dortano.Impl;

/**
 * 指令执行结果返回接口（清除历史记录：1 成功，0 失败）
 */
public interface SC_CmdCallBack {
    void onCmdFeedback(int result);
}
