package com.dortano.command;

/** protobuf 帧（0xFE 0x01 LEN CMDID NSEQ BODY）接收状态 */
enum FrameState {
    SYN_FE, SYN_VR, LEN, CMDID, NSEQ, PBODY
}
