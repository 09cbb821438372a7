/*
 * Maps short GATT characteristic codes to constants and decodes notifications from two of them
 * into dispatcher messages. onCharacteristicChanged resolves the incoming UUID through fromUuid,
 * which takes characters 4 to 8 of the upper-cased string and matches them against each constant's
 * code in declaration order. Glucose measurement data becomes a BloodSugarData record sent as
 * message 8198. Meter control command data becomes a 8210 state, a 8200 result or a time sync
 * request.
 */
package com.dortano.command;

import com.dortano.domain.BloodSugarData;
import com.dortano.handler.MessageDispatcher;

import java.util.Calendar;

public enum GattCharacteristic {
    CHAR_GLUCOSE_MEASUREMENT(0, "2A18"),
    CHAR_GLUCOSE_MEASUREMENT_CONTEXT(1, "2A34"),
    CHAR_GLUCOSE_FEATURE(2, "2A51"),
    CHAR_GLUCOSE_RECORD_ACCESS(3, "2A52"),
    CHAR_MANUFACTURER(4, "2A29"),
    CHAR_MODEL(5, "2A24"),
    CHAR_SERIAL(6, "2A25"),
    CHAR_HARDWARE(7, "2A27"),
    CHAR_FIRMWARE(8, "2A26"),
    CHAR_SOFTWARE(9, "2A26"),
    CHAR_SYSTEM_ID(10, "2A26"),
    CHAR_METER_CONTROL_EVENT(11, "556B"),
    CHAR_METER_CONTROL_COMMAND(12, "F2D8");
    /**
     * Four hex digits compared against part of a full UUID. Several constants share a code and
     * lookup returns the first match, so "2A26" always resolves to CHAR_FIRMWARE.
     */
    private String uuid = null;

    GattCharacteristic(int index, String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public static void onCharacteristicChanged(byte[] charData, String uuid) {
        GattCharacteristic type = fromUuid(uuid);
        if (type != null) {
            switch (type) {
                case CHAR_GLUCOSE_MEASUREMENT://0x2A18
                    // The year is two bytes, low byte first: 0xE8 0x07 gives 232 + (7 << 8) =
                    // 2024. The other date fields are one byte each.
                    int year = (charData[3] & 0xff) + ((charData[4] & 0xff) << 8 );
                    int month = charData[5] & 0xff;
                    int day = charData[6] & 0xff;
                    int hour = charData[7] & 0xff;
                    int minute = charData[8] & 0xff;
                    int second = charData[9] & 0xff;
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months start at 0, hence month - 1.
                    calendar.set(year, month - 1, day, hour, minute, second);
                    BloodSugarData bd = new BloodSugarData();
                    bd.setCreatTime(calendar.getTime());
                    // Byte 10 is divided by 18 and truncated to one decimal: 100 gives 5.555…,
                    // times 10 is 55.55, the cast makes 55, and dividing by 10 yields 5.5.
                    bd.setBloodSugarValue((int)(((charData[10]&0xff)/18f)*10)/(float)10);
                    bd.setIsHistory("1");
                    MessageDispatcher.dispatch(8198, bd);
                    break;
                case CHAR_METER_CONTROL_COMMAND://0xF2D8
                    int key = charData[0] & 0xff;
                    int status = charData[1] & 0xff;
                    // Only key 0x07 is handled, and only with status 0x01, 0x00 or 0x0b; anything
                    // else is ignored.
                    if (key == 0x07 && status == 0x01) {
                        int state = charData[2] & 0xff;
                        MessageDispatcher.dispatch(8210, state);
                    } else if (key == 0x07 && status == 0x00) {
                        if ((charData[2] & 0xff) == 0x07) {
                            if ((charData[3] & 0xff) == 0) {//返回1:同步时间成功   返回0：同步时间失败
                                MessageDispatcher.dispatch(8200, 1);
                            } else {
                                MessageDispatcher.dispatch(8200, 0);
                            }
                        }
                    } else if (key == 0x07 && status == 0x0b) {
                        RecordRequest.syncTime();
                    }
                    break;
            }
        }

    }

    private static GattCharacteristic fromUuid(String uuid) {
        if(uuid == null){
            return null;
        }
        // Needs at least 8 characters or substring throws StringIndexOutOfBoundsException;
        // "00002a18-0000-…" yields "2A18".
        return fromShortUuid(uuid.toUpperCase().substring(4,8));
    }

    private static GattCharacteristic fromShortUuid(String s) {
        for (GattCharacteristic e : GattCharacteristic.values()) {
            if (e.getUuid().equals(s)) {
                return e;
            }
        }
        return null;
    }
}
