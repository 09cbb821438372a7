/*
 * Chooses, from the meter's protocol version, which decoder gets each received byte and how an
 * outgoing command reaches the device. forVersion maps a version to one of three constants, and
 * callers then pass bytes to receiveByte and commands to send. SN and WEIXIN_AIR both end in
 * SnCommand's send buffer, while GATT writes straight to a BLE characteristic and bypasses that
 * buffer.
 */
package com.dortano.protocols;

import com.dortano.bluetoothle.BleCharacteristic;
import com.dortano.bluetoothle.BleInterface;
import com.dortano.bluetoothle.SN_BluetoothLeConnection;
import com.dortano.command.ProtoBufFrame;
import com.dortano.command.ProtobufCommand;
import com.dortano.command.SnCommand;
import com.dortano.command.SnProtocolCommand;
import com.dortano.protocols.service.ServiceType;
import com.dortano.sdk.SdkConfig;

/**
 * Per protocol version: how a received byte is parsed and how a command goes out. SN frames (WL_1,
 * WL_WEIXIN) go through the send ring; WL_WEIXIN_AIR wraps them in protobuf frames first;
 * TRUE_METRIX_AIR writes each command to the GATT characteristic of its service type.
 */
public enum ProtocolHandler {
    SN {
        @Override
        public void receiveByte(byte data) {
            SnProtocolCommand.receiveByte(data);
        }

        @Override
        public void send(ServiceType type, byte[] data) {
            // The service type is ignored, and the whole array goes into the buffer unchanged.
            SnCommand.addSendBuffer(data, data.length);
        }
    },
    WEIXIN_AIR {
        @Override
        public void receiveByte(byte data) {
            ProtobufCommand.receiveByte(data);
        }

        @Override
        public void send(ServiceType type, byte[] data) {
            byte[] frame = ProtoBufFrame.wrapMessage(data);
            SnCommand.addSendBuffer(frame, frame.length);
        }
    },
    GATT {
        @Override
        public void receiveByte(byte data) {
            SnProtocolCommand.receiveByte(data);
        }

        @Override
        public void send(ServiceType type, byte[] data) {
            SN_BluetoothLeConnection conn = SN_BluetoothLeConnection.getBlueToothBleConnection();
            BleInterface ble = conn.getIBle();
            // Nothing is written, and nothing is reported, when there is no BLE interface or it
            // has no characteristic with the service type's UUID.
            BleCharacteristic ch = ble == null ? null : ble.getCharacteristic(type.getCharacteristic().getUuid());
            if (ch != null) {
                ch.setValue(data);
                ble.write(conn.getDeviceAddress(), ch, "");
            }
        }
    };

    public abstract void receiveByte(byte data);

    public abstract void send(ServiceType type, byte[] data);

    public static ProtocolHandler forVersion(ProtocolVersion version) {
        if (version == ProtocolVersion.WL_WEIXIN_AIR) {
            return WEIXIN_AIR;
        }
        // Everything else gets SN: WL_1, WL_WEIXIN and also a null version.
        return version == ProtocolVersion.TRUE_METRIX_AIR ? GATT : SN;
    }

    public static void setProtocolVersion(ProtocolVersion version) {
        // Only records the version in SdkConfig and picks no handler, so callers still need
        // forVersion.
        SdkConfig.protocolVersion = version;
    }
}
