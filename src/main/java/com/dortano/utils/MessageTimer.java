/*
 * Meant to run on its own thread; count and running are volatile, so a change made on one thread
 * is seen by the others.
 */
package com.dortano.utils;

import com.dortano.handler.MessageDispatcher;

/**
 * 定时器：在自己的线程上按固定间隔计数，并向主控制 Handler 发送消息 what。32768 是 200 ms 的通讯定时器，其余
 * （32769 连接、32770 上传）每秒一次。
 */
public class MessageTimer implements Runnable {
    private final int what;
    private volatile int count = 0;
    private volatile boolean running = true;

    public MessageTimer(int what) {
        this.what = what;
    }

    @Override
    public void run() {
        long interval = what == 32768 ? 200 : 1000;
        while (running) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt ends the timer just as stop does, but without waiting out the
                // current sleep.
                break;
            }
            // The count rises before the message goes out, so a handler that reads getCount sees
            // the current tick.
            count++;
            MessageDispatcher.sendEmptyMessage(what);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void stop() {
        // Takes effect at the next loop check, after the current sleep, so one more message can
        // still be sent.
        running = false;
    }
}
