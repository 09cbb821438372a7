/*
 * Lists the SDK's connection states; each constant carries a fixed int from 0 to 6 in declaration
 * order.
 */
package com.dortano.handler;

/** 蓝牙连接状态，value 随 ACTION_SN_CONNECTION_STATE_CHANGED 广播发出 */
public enum ConnectionState {
    STATE_NON(0),
    STATE_SEARCHING(1),
    STATE_CONNECTING(2),
    STATE_PAIRING(3),
    STATE_CONNECTED(4),
    STATE_DISCONNECTING(5),
    STATE_UNSUPPORT(6);

    public final int value;

    ConnectionState(int value) {
        this.value = value;
    }
}
