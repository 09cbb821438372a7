/*
 * Names the BLE write targets; ProtocolHandler.GATT looks up the characteristic by the UUID of the
 * one that a command's service type holds.
 */
package com.dortano.protocols.service;

import com.dortano.command.GattCharacteristic;

/** TRUE_METRIX_AIR 的写入目标：每种服务由其写入的特征确定 */
public enum ServiceType {
    /** 血糖服务的记录访问控制点 (2A52) */
    GLUCOSE(GattCharacteristic.CHAR_GLUCOSE_RECORD_ACCESS),
    /** 厂商自定义服务的仪器控制命令 (F2D8) */
    TRIVIDIA_CUSTOM_SERVICE(GattCharacteristic.CHAR_METER_CONTROL_COMMAND);

    private final GattCharacteristic characteristic;

    ServiceType(GattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public GattCharacteristic getCharacteristic() {
        return characteristic;
    }
}
