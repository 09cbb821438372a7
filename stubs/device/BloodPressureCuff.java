/*
 * Stand-in for the "Yuwell" Bluetooth LE blood-pressure cuff: the GATT Blood Pressure service (0x1810) with
 * its Blood Pressure Measurement characteristic (0x2A35, indicate, CCCD 0x2902), and the measurement value
 * for given systolic/diastolic/pulse: flags 0x06 (mmHg, time stamp, pulse), SFLOAT systolic, diastolic, mean
 * arterial pressure, time stamp, pulse (layout in notes/measurements.md §7.2). The start or a test adds
 * service() to the shadow GATT's discoverable services and indicates measure(...) through its callback.
 */
package device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Calendar;
import java.util.UUID;

public class BloodPressureCuff {
    public static final String NAME = "Yuwell BP-YE680A";
    public static final UUID SERVICE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(MEASUREMENT,
            BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);

    public BloodPressureCuff() {
        measurement.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(measurement);
    }

    public BluetoothGattService service() {
        return service;
    }

    /** Takes a reading: sets the characteristic's value and returns the characteristic to indicate. */
    public BluetoothGattCharacteristic measure(int systolic, int diastolic, int pulse, Calendar at) {
        measurement.setValue(encode(systolic, diastolic, pulse, at));
        return measurement;
    }

    /** The 16-byte 2A35 value (mmHg, SFLOAT exponent 0, little-endian). */
    public static byte[] encode(int systolic, int diastolic, int pulse, Calendar at) {
        int map = Math.round((systolic + 2 * diastolic) / 3f), year = at.get(Calendar.YEAR);
        return new byte[]{0x06, lo(systolic), hi(systolic), lo(diastolic), hi(diastolic), lo(map), hi(map),
                lo(year), hi(year), (byte) (at.get(Calendar.MONTH) + 1), (byte) at.get(Calendar.DAY_OF_MONTH),
                (byte) at.get(Calendar.HOUR_OF_DAY), (byte) at.get(Calendar.MINUTE), (byte) at.get(Calendar.SECOND),
                lo(pulse), hi(pulse)};
    }

    private static byte lo(int v) {
        return (byte) (v & 0xFF);
    }

    private static byte hi(int v) {
        return (byte) ((v >> 8) & 0x0F);
    }
}
