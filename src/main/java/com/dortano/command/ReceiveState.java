package com.dortano.command;

/** SN 帧（0x53 0x4E LEN BODY CS）接收状态 */
enum ReceiveState {
    SYN_FE, SYN_VR, LEN, PBODY, CHKSUM
}
