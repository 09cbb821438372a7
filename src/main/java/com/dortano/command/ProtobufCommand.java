/*
 * Reassembles framed packets from a byte stream and answers the three request commands it
 * recognizes. receiveByte advances a static state machine one byte at a time: a 0xFE sync byte,
 * version 0x01, a two-byte big-endian length that counts the 8 header bytes, a two-byte command
 * id, a two-byte sequence number, then length minus 8 body bytes. When a frame completes,
 * dispatchPayload uses the stored command and seqNo to reply through ProtoBufFrame or
 * Authenticator. Parser state lives in shared static fields, so bytes must be fed in order from
 * one stream at a time.
 */
package com.dortano.command;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortano.auth.Authenticator;
import com.dortano.auth.SugarDbHelper;
import com.dortano.proto.DeviceInfoRequest;
import com.dortano.proto.InitMessage;
import com.dortano.utils.ByteConverter;
import com.dortano.utils.LogUtil;

public enum ProtobufCommand {
    REQ_AUTH(10001),
    REQ_SENDDATA(10002),
    REQ_INIT(10003),
    RESQ_AUTH(20001),
    RESQ_SENDDATA(20002),
    RESQ_INIT(20003),
    ECI_PUSH_DATA(30001),
    VALID_COMMAND(0xFFFF);
    private int code;
    private ProtobufCommand(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
    private static ProtobufCommand fromCode(int r) {
        for (ProtobufCommand e : ProtobufCommand.values()) {
            if (r == e.getCode()) {
                return e;
            }
        }
        // Unknown codes map to VALID_COMMAND, which dispatchPayload ignores.
        return VALID_COMMAND;
    }

    private static FrameState receiveState = FrameState.SYN_FE;
    private static byte[] frameBuffer = new byte[200];
    /**
     * One counter serves every two-byte field and the body. Each field resets it to 0 when done,
     * so the next field counts from zero.
     */
    private static int byteCount = 0;
    private static int payloadLength = 0;
    private static int seqNo = 0;
    private static ProtobufCommand command = VALID_COMMAND;
    /**
     * 帧同步函数，负责帧的解析，判断帧的合法性
     * 主要是解析长度，命令ID，序号NSEQ
     */
    public static void receiveByte(byte data) {
        switch (receiveState) {
            case SYN_FE:
                if (data == (byte) 0xFE) receiveState = FrameState.SYN_VR;
                break;
            case SYN_VR://版本号
                if (data != 0x01) {
                    receiveState = FrameState.SYN_FE;
                    break;
                }
                receiveState = FrameState.LEN;
                break;
            case LEN:
                byteCount++;
                if (byteCount == 1) {
                    payloadLength = data & 0xff;
                } else if (byteCount == 2) {
                    byteCount = 0;
                    payloadLength = ((payloadLength & 0xff) << 8) + (data & 0xff);
                    // Example: length bytes 0x00 0x0C give 12, so a 4-byte body follows. On
                    // rejection the parser goes back to waiting for 0xFE.
                    if (payloadLength < 8 || payloadLength - 8 > frameBuffer.length) {//长度最小为8，数据区不超过缓冲区
                        receiveState = FrameState.SYN_FE;
                        break;
                    }
                    receiveState = FrameState.CMDID;
                }
                break;
            case CMDID:
                byteCount++;
                if (byteCount == 1) {
                    // seqNo briefly holds the command id's high byte and is cleared once the id is
                    // built, before the real sequence number arrives.
                    seqNo = data & 0xff;
                } else if (byteCount == 2) {
                    byteCount = 0;
                    int r = ((seqNo & 0xff) << 8) + (data & 0xff);
                    seqNo = 0;
                    command = fromCode(r);
                    receiveState = FrameState.NSEQ;
                }
                break;
            case NSEQ:
                byteCount++;
                if (byteCount == 1) {
                    seqNo = data & 0xff;
                } else if (byteCount == 2) {
                    byteCount = 0;
                    seqNo = ((seqNo & 0xff) << 8) + (data & 0xff);
                    byteCount = 0;
                    // A length of exactly 8 means no body, so the frame is dispatched at once with
                    // an empty payload.
                    if (payloadLength == 8) {
                        receiveState = FrameState.SYN_FE;
                        dispatchPayload(frameBuffer, 0);
                        break;
                    }
                    receiveState = FrameState.PBODY;
                }
                break;
            case PBODY:
                // Guards writes past the 200-byte buffer. The length check above already keeps
                // normal bodies within it.
                if (byteCount >= frameBuffer.length) {
                    receiveState = FrameState.SYN_FE;
                    byteCount = 0;
                    break;
                }
                frameBuffer[byteCount++] = data;
                if (byteCount == payloadLength - 8) {
                    receiveState = FrameState.SYN_FE;
                    //数据解析并发送数据给处理方法
                    dispatchPayload(frameBuffer, byteCount);
                    byteCount = 0;
                }
                break;
        }
    }

    /**
     * 按命令处理数据区
     */
    private static void dispatchPayload(byte[] frameBuffer, int byteCount) {
        // The parameters shadow the static buffer and counter, and only the first byteCount bytes
        // are the body. Commands other than the three cases below are dropped without a reply.
        byte[] data = null;
        switch (command) {
            case REQ_AUTH:
                LogUtil.log("SN_ReceiveProtobufLib", ByteConverter.toHexString(frameBuffer));
                // With a valid session the auth reply goes out at once, tagged with the frame's
                // sequence number. Otherwise authentication is started with that number.
                if (SugarDbHelper.isSessionValid()) {
                    ProtoBufFrame.sendAuth(seqNo);
                } else {//鉴权
                    Authenticator.sendAuthRequest(Integer.valueOf(seqNo));
                }
                break;
            case REQ_INIT:
                try {
                    data = new byte[byteCount];
                    System.arraycopy(frameBuffer, 0, data, 0, byteCount);
                    // An empty body, from length 8, parses to a default message. A parse error is
                    // printed and no reply is sent.
                    InitMessage tmp = InitMessage.parseFrom(data);
                    ProtoBufFrame.sendInit(tmp.getHeader().toByteArray(),seqNo);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            case REQ_SENDDATA:
                try {
                    data = new byte[byteCount];
                    System.arraycopy(frameBuffer, 0, data, 0, byteCount);
                    DeviceInfoRequest tmp = DeviceInfoRequest.parseFrom(data);
                    // Only the bytes of the decoded payload field are forwarded.
                    ProtoBufFrame.sendEachByte(tmp.getPayload().toByteArray());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
