/*
 * Builds short command byte arrays and sends them through the ProtocolHandler chosen by
 * SdkConfig.protocolVersion, on either the GLUCOSE service or TRIVIDIA_CUSTOM_SERVICE. Each public
 * method fills its array and calls sendRecordRequest. When that returns true, the method passes
 * the same bytes to MessageDispatcher with 8192.
 */
package com.dortano.command;

import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolHandler;
import com.dortano.protocols.service.ServiceType;
import com.dortano.sdk.SdkConfig;

import java.util.Calendar;
import java.util.Date;

public enum RecordRequest {

    REQUEST_FIRST_RECORD(0),
    REQUEST_LASST_RECORD(1),
    REQUEST_ALL_RECORD(2),
    REQUEST_MC_BATTERY(3),
    VALID_COMMAND(0xFF);

    private final int code;

    RecordRequest(int code) {
        this.code = code;
    }

    /**
     * Hands data unchanged to the handler for the current protocol version and the given service,
     * then returns the result flag. The bytes sent come only from data and the service choice.
     */
    private static boolean sendRecordRequest(RecordRequest request, byte[] data, ServiceType protocolForTrividia) {
        boolean result = true;
        int dataLen = data.length;
        if (data == null) {
            result = false;

        } else {
            ProtocolHandler.forVersion(SdkConfig.protocolVersion).send(protocolForTrividia, data);
        }
        return result;
    }

    public static void requestFirstRecord() {
        byte[] data;
        // Record requests are two bytes: 0x01 and then a selector. This method uses 6,
        // requestLastRecord uses 5 and requestAllRecords uses 1, all on GLUCOSE.
        data = new byte[2];
        data[0] = 0x01;
        data[1] = 6;
        if (sendRecordRequest(REQUEST_FIRST_RECORD, data, ServiceType.GLUCOSE)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    /**
     * 请求
     */
    public static void requestLastRecord() {
        byte[] data;
        data = new byte[2];
        data[0] = 0x01;
        data[1] = 5;
        if (sendRecordRequest(REQUEST_LASST_RECORD, data, ServiceType.GLUCOSE)) {

            MessageDispatcher.dispatch(8192, data);
        }
    }

    /**
     * 请求所有的数据
     */
    public static void requestAllRecords() {
        byte[] data;
        data = new byte[2];
        data[0] = 0x01;
        data[1] = 1;
        if (sendRecordRequest(REQUEST_ALL_RECORD, data, ServiceType.GLUCOSE)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    /**
     * 请求参数
     */
    public static void requestBatteryInfo() {
        byte[] data;
        // A single 0x0b byte, sent over the custom service rather than GLUCOSE.
        data = new byte[1];
        data[0] = 0x0b;
        if (sendRecordRequest(REQUEST_ALL_RECORD, data, ServiceType.TRIVIDIA_CUSTOM_SERVICE)) {

            MessageDispatcher.dispatch(8192, data);
        }
    }

    /**
     * 同步时间
     */
    public static void syncTime() {
        byte[] data;
        data = new byte[7];
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The device takes a one-byte year offset, so a year of 2000+n is sent as n.
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH);//原本6月为6-1, 蓝牙默认6月为6，所以后面加1
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);

        // Layout: 0x07, then year offset, month, day, hour, minute and second, one byte each.
        data[0] = (byte) 0x07;
        data[1] = (byte) year;
        data[2] = (byte) (month + 1);
        data[3] = (byte) day;
        data[4] = (byte) hour;
        data[5] = (byte) minute;
        data[6] = (byte) seconds;

        if (sendRecordRequest(REQUEST_ALL_RECORD, data, ServiceType.TRIVIDIA_CUSTOM_SERVICE)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }

    public static void requestRecordCount() {
        byte[] data;
        data = new byte[1];
        // A single 0x01 byte on the custom service. On GLUCOSE, the same leading byte starts the
        // two-byte record requests.
        data[0] = 0x01;
        if (sendRecordRequest(REQUEST_ALL_RECORD, data, ServiceType.TRIVIDIA_CUSTOM_SERVICE)) {
            MessageDispatcher.dispatch(8192, data);
        }
    }
}
