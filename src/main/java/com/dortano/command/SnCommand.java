/*
 * Builds SN command frames for the device and queues them in a 10000-byte circular send buffer
 * held as static state. Each public send method fills a data array: the first byte equals the
 * command's length, then come the two device-code bytes from getDeviceCode and the command byte.
 * It then calls sendCommand. sendCommand needs a valid session, puts the data between two marker
 * bytes and a checksum, and either queues that directly (WL_1) or wraps it with
 * ProtoBufFrame.wrapMessage first. On success the caller also passes the data to MessageDispatcher
 * with 8192.
 */
package com.dortano.command;

import com.dortano.auth.Authenticator;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.sdk.SdkConfig;
import com.dortano.auth.SugarDbHelper;
import com.dortano.utils.ByteConverter;

import java.util.Calendar;
import java.util.Date;

/**
 * Each constant pairs the number of data bytes copied into the frame with the command byte that
 * the data repeats at index 3.
 */
public enum SnCommand {

    /**
     * 请求版本 命令字0
     */
    REQUEST_SN_VERSION(2, (byte) 0x00),
    /**
     * 请求型号 命令字-5
     */
    REQUEST_SN_MODEL(2, (byte) 0xFB),
    /**
     * 给硬件发送时间
     */
    SEND_TIME_TO_SN(4, (byte) 0xEB),
    HAND_CONNECT(8, (byte) 0x01),
    READ_CURRENT_RESULT(6, (byte) 0x04),
    READ_HISTORY_RESULT(6, (byte) 0x05),
    SETTING_TIME(9, (byte) 0x06),
    READ_MACHINEID(6, (byte) 0x07),
    CLEAR_HISTORY_DATAS(6, (byte) 0x08),
    MODIFY_CORRECTION_CODE(6, (byte) 0x09),
    SHUTDOWN_MACHINE(6, (byte) 0x0b),
    SHUTDOWN_BLUETOOTH(6, (byte) 0x0c),
    SEND_SYC_CMD(7, (byte) 0x0e),

    VALID_COMMAND(0xFF, (byte) 0xFF);

    private final byte code;

    private final int length;

    /**
     * Outgoing bytes are stored here. sendPointer is the next write index, and writes that would
     * pass index 9999 continue from the start.
     */
    public static byte[] sendBuffer = new byte[10000];

    public static int bufferHead = 0;

    public static int sendPointer = 0;

    SnCommand(int length, byte code) {
        this.code = code;
        this.length = length;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * With no valid session, an authentication request is sent instead of the command, and the
     * result stays true.
     */
    private static boolean sendCommand(SnCommand head, byte[] data) {
        boolean result = true;
        if (!SugarDbHelper.isSessionValid()) {
            Authenticator.sendAuthRequest((Integer) null);
        } else {
            int length = head.getLength();
            // On WL_WEIXIN_AIR the time command carries seconds, so SETTING_TIME grows from 9 to
            // 10 bytes to match the array that sendSettingTime builds there.
            if (SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR) {
                if (head.code == 0x06) {
                    length = 10;
                }
            }
            if (data == null) {
                data = new byte[length - 1];
            }
            // A length below 2, or a length above data.length + 1, returns false and nothing is
            // queued.
            if (data == null || length < 2 || length > (data.length + 1)) {
                result = false;
            } else {
                // The frame holds 2 marker bytes, length data bytes, 1 checksum byte and 2 bytes
                // left at zero. For READ_CURRENT_RESULT (length 6) that is 11 bytes, with the
                // checksum at index 8.
                byte[] commandByte = new byte[length + 5];
                //头两个字节
                commandByte[0] = 0x53;
                commandByte[1] = 0x4E;
                for (int i = 0; i < length; i++) {
                    commandByte[i + 2] = data[i];
                }
                //校验和
                commandByte[length + 2] = ByteConverter.checksum(commandByte, 2, length + 2);

                //WL1协议类型的定制处理
                if (SdkConfig.protocolVersion.equals(ProtocolVersion.WL_1)) {
                    addSendBuffer(commandByte, commandByte.length);
                } else {
                    byte[] realCommand = ProtoBufFrame.wrapMessage(commandByte);
                    addSendBuffer(realCommand, realCommand.length);
                }
            }
        }
        return result;
    }


    /**
     * 请求读取当前的测量结果
     */
    public static void sendReadCurrentResult() {
        // data[0] repeats the command length and data[3] repeats READ_CURRENT_RESULT's command
        // byte.
        byte[] data = new byte[6];
        //ID
        data[0] = 0x06;
        data[1] = getDeviceCode()[0];
        data[2] = getDeviceCode()[1];
        //命令字
        data[3] = 0x04;
        data[4] = 0x00;
        data[5] = 0x00;

        if (sendCommand(READ_CURRENT_RESULT, data)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    /**
     * 请求读取最近的历史数据
     */
    public static void sendReadHistoryResult() {
        byte[] data = new byte[6];
        //ID
        data[0] = 0x06;
        data[1] = getDeviceCode()[0];
        data[2] = getDeviceCode()[1];
        //命令字
        data[3] = 0x05;
        data[4] = 0x00;
        data[5] = 0x00;
        if (sendCommand(READ_HISTORY_RESULT, data)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    public static void sendSettingTime(Date date) {
        byte[] data;
        // On WL_WEIXIN_AIR the array is 10 bytes with the seconds at index 9. Otherwise it is 9
        // bytes and seconds are not sent. data[0] holds the array length in both cases.
        if (SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR) {
            data = new byte[10];
            data[0] = 0x0A;
        } else {
            data = new byte[9];
            data[0] = 0x09;
        }
        data[1] = getDeviceCode()[0];
        data[2] = getDeviceCode()[1];
        //命令字
        data[3] = 0x06;
        //加载时间
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);//原本6月为6-1, 蓝牙默认6月为6，所以后面加1
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);

        // The year is sent as an offset from 2000, masked to one byte.
        data[4] = (byte) ((year - 2000) & 0xFF);
        data[5] = (byte) (month + 1);
        data[6] = (byte) day;
        data[7] = (byte) hour;
        data[8] = (byte) minute;
        if (SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR) {
            data[9] = (byte) seconds;
        }
        System.out.println(data[4] + "m:" + data[5] + "D:" + data[6] + "H:" + data[7] + "M:" + data[8]);
        if (sendCommand(SETTING_TIME, data)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }


    /**
     * 发送同步数据指令
     */
    public static void sendSyncCommand(int len) {
        byte[] data = new byte[7];
        data[0] = 0x07;
        data[1] = getDeviceCode()[0];
        data[2] = getDeviceCode()[1];

        data[3] = 0x0e;
        // len is sent big-endian in two bytes, so 300 becomes 0x01 0x2C. Only its low 16 bits are
        // kept.
        data[4] = (byte) ((len >> 8) & 0xFF);
        data[5] = (byte) ((len) & 0xFF);
        data[6] = 0;

        if (sendCommand(SEND_SYC_CMD, data)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    public static void sendClearHistoryDatas() {
        byte[] data = new byte[6];
        //ID
        data[0] = 0x06;
        data[1] = getDeviceCode()[0];
        data[2] = getDeviceCode()[1];
        //命令字
        data[3] = 0x08;
        data[4] = 0x00;
        data[5] = 0x00;

        if (sendCommand(CLEAR_HISTORY_DATAS, data)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    /**
     * 本命令用于更改修正码。
     *
     * @param correctionCode 修正码
     */
    public static void sendModifyCorrectionCode(byte correctionCode) {
        byte[] data = new byte[6];
        //ID
        data[0] = 0x06;
        data[1] = getDeviceCode()[0];
        data[2] = getDeviceCode()[1];
        //命令字
        data[3] = 0x09;
        data[4] = 0x00;
        // The correction code goes in the last data byte, and byte 4 stays zero.
        data[5] = correctionCode;

        if (sendCommand(MODIFY_CORRECTION_CODE, data)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    public static void sendShutdownMachine() {
        byte[] data = new byte[6];
        //ID
        data[0] = 0x06;
        data[1] = getDeviceCode()[0];
        data[2] = getDeviceCode()[1];
        //命令字
        data[3] = 0x0b;
        data[4] = 0x02;
        data[5] = 0x00;
        if (sendCommand(SHUTDOWN_MACHINE, data)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }


    /**
     * Copies bufferLen bytes starting at sendPointer. If they would pass the end, the first part
     * fills up to index 9999 and the rest starts at 0. Example: sendPointer 9995 and bufferLen 11
     * give left 5 and right 6, and sendPointer ends at 6. A pointer at exactly 10000 sends the
     * whole next write to the start (left 0).
     */
    public static void addSendBuffer(byte[] buffer, int bufferLen) {
        try {
            if (sendPointer + bufferLen <= 10000) {
                System.arraycopy(buffer, 0, sendBuffer, sendPointer, bufferLen);
                sendPointer += bufferLen;
            } else {
                // 环形缓冲区：超出部分从头写入
                int right = sendPointer + bufferLen - 10000;
                int left = bufferLen - right;
                System.arraycopy(buffer, 0, sendBuffer, sendPointer, left);
                System.arraycopy(buffer, left, sendBuffer, 0, right);
                sendPointer = right;
            }
        } catch (Exception e) {
            System.out.println("addSendBuffer Exception:" + e + "\n"
                    + "sendAddPointer:" + sendPointer + "\n"
                    + "bufferLen:" + bufferLen);
        }
    }

    /**
     * Each call returns a new array. Callers unbox its elements into data[1] and data[2], and the
     * second byte depends on the protocol version.
     */
    private static Byte[] getDeviceCode() {
        Byte[] code = new Byte[2];
        if (SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR) {
            code[0] = 0x00;
            code[1] = 0x12;
        } else {
            code[0] = 0x00;
            code[1] = 0x04;
        }
        return code;
    }

}
