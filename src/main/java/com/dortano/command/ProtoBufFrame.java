/*
 * Frames protobuf messages for sending: each frame is an 8-byte header (0xFE, version 0x01, then
 * the big-endian total length, request code and sequence id, two bytes each) followed by the
 * serialized message. sendAuth and sendInit build their message and hand it to sendFrame, which
 * appends the frame to SnCommand's shared send buffer. wrapMessage builds the same header around a
 * DeviceInfoResponse and returns the frame to its caller.
 */
package com.dortano.command;

import com.google.protobuf.ByteString;
import com.dortano.proto.ChatMessage;
import com.dortano.proto.DeviceInfo;
import com.dortano.proto.DeviceInfoResponse;
import com.dortano.proto.Ack;
import com.dortano.proto.Envelope;
import com.dortano.proto.ServerType;
import com.dortano.utils.ByteConverter;
import com.dortano.utils.LogUtil;

import java.util.zip.CRC32;

public enum ProtoBufFrame {

    RESQ_AUTH(20001),
    RESQ_SENDDATA(20002),
    RESQ_INIT(20003),

    ECI_PUSH_DATA(30001),


    VALID_COMMAND(0xFFFF);


    private int code;

    ProtoBufFrame(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns false when byteBody is null. Otherwise frameLen counts the header plus the body, so
     * a 20-byte body gives 28, written as 0x00 0x1C. Only the low 16 bits of each header field are
     * kept.
     */
    private static boolean sendFrame(ProtoBufFrame frameHeader, byte[] byteBody, int sequenceId) {
        boolean resultFlag = false;
//  首字节	2个字节	2个字节	2个字节	2个字节	N个字节
//  0xFE	版本号	 包长度   请求类型 应答序号 payload数据内容
        int reqType = frameHeader.getCode();
        if (byteBody != null) {
            int frameLen = 8 + byteBody.length; //数据部分+帧头
            byte[] sendByte_N = new byte[frameLen];
            sendByte_N[0] = (byte) 0xFE;
            //协议版本号
            sendByte_N[1] = (byte) 0x01;
            //帧长度
            sendByte_N[2] = (byte) ((frameLen >> 8) & 0xFF);
            sendByte_N[3] = (byte) (frameLen & 0xFF);
            //请求码
            sendByte_N[4] = (byte) ((reqType >> 8) & 0xFF);
            sendByte_N[5] = (byte) (reqType & 0xFF);
            //应答序号
            sendByte_N[6] = (byte) ((sequenceId >> 8) & 0xFF);
            sendByte_N[7] = (byte) (sequenceId & 0xFF);

            //协议内容
            for (int i = 0; i < frameLen - 8; i++) {
                sendByte_N[i + 8] = byteBody[i];
            }

            //加入发送buf
            SnCommand.addSendBuffer(sendByte_N, sendByte_N.length);
            LogUtil.log("SN_ReportProtoBufLib", ByteConverter.toHexString(sendByte_N));
            resultFlag = true;
        }
        return resultFlag;
    }

    public static void sendAuth(int sequenceId) {
        try {
            // The envelope uses device id 0 and an empty payload. Any exception is printed, and
            // the frame is then not sent.
            Envelope envelope = Envelope.newBuilder()
                    .setHeader(DeviceInfo.newBuilder().setId(0).build())
                    .setPayload(ByteString.copyFrom("", "UTF-8")).build();
            LogUtil.log("SN_ReportProtoBufLib", "" + envelope.toByteArray());
            sendFrame(RESQ_AUTH, envelope.toByteArray(), sequenceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendInit(byte[] byteBody, int sequenceId) {
        try {
            // Only the CRC32 of byteBody is sent, not byteBody itself. The int cast keeps all 32
            // bits, so values above 0x7FFFFFFF become negative ints.
            CRC32 crc32 = new CRC32();
            crc32.update(byteBody);

            ChatMessage message = ChatMessage.newBuilder()
                    .setMagic(0x1234)
                    .setSequenceNumber(22136)
                    //获取整数数据校验
                    .setChecksum((int) crc32.getValue())
                    .setDeviceInfo(DeviceInfo.newBuilder().setId(0))
                    .build();
            sendFrame(RESQ_INIT, message.toByteArray(), sequenceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Feeds bt to SnProtocolCommand one byte at a time, in array order.
     */
    public static void sendEachByte(byte[] bt) {
        for (int j = 0; j < bt.length; j++) {
            SnProtocolCommand.receiveByte(bt[j]);
        }
    }

    /**
     * Unlike sendFrame, the sequence id is fixed at 0 and the frame is returned instead of
     * buffered. SnCommand.sendCommand queues it.
     */
    public static byte[] wrapMessage(byte[] command) {
        DeviceInfoResponse response = DeviceInfoResponse.newBuilder()
                .setHeader(Ack.newBuilder().build())
                .setPayload(ByteString.copyFrom(command))
                .setType(ServerType.EDDT_manufatureSvr).build();
        byte[] sendByte = response.toByteArray();
        int frameLen = 8 + sendByte.length;
        byte[] sendByte_N = new byte[frameLen];
        sendByte_N[0] = (byte) 0xFE;
        sendByte_N[1] = (byte) 0x01;
        sendByte_N[2] = (byte) ((frameLen >> 8) & 0xFF);
        sendByte_N[3] = (byte) (frameLen & 0xFF);
        // 0x75 0x31 is 30001 big-endian, the code of ECI_PUSH_DATA.
        sendByte_N[4] = (byte) 0x75;
        sendByte_N[5] = (byte) 0x31;
        sendByte_N[6] = (byte) 0x00;
        sendByte_N[7] = (byte) (0 & 0xFF);
        System.arraycopy(sendByte, 0, sendByte_N, 8, sendByte.length);
        LogUtil.log("SN_ReportProtoBufLib", ByteConverter.toHexString(sendByte_N));
        return sendByte_N;
    }
}
