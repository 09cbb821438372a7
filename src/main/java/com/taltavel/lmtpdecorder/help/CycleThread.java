/*
 * Thread whose run calls begin once, then calls cycle over and over until cancel, then calls end
 * once; an exception thrown by cycle is printed and the loop goes on.
 */
package com.taltavel.lmtpdecorder.help;

/**
 * 重写执行方法，循环使用
 */
public class CycleThread extends Thread {
    private volatile boolean running = false;
    public void begin(){

    }
    public void cycle(){

    }
    public void end(){

    }
    @Override
    public final void run() {
        begin();
        while (running){
            try {
                cycle();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        end();
    }
    @Override
    public synchronized void start() {
        // Set before super.start so that run sees true and enters the loop.
        running = true;
        super.start();
    }
    public void cancel(){
        if(running){
            running = false;
            interrupt();
        }
    }
}
