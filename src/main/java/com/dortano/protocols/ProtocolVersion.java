package com.dortano.protocols;

/** 血糖仪通讯协议版本 */
public enum ProtocolVersion {
    /** SN 帧，经典蓝牙 SPP 或 BLE */
    WL_1,
    WL_WEIXIN,
    /** 以 protobuf 包装的 SN 帧，BLE */
    WL_WEIXIN_AIR,
    /** 标准血糖 GATT 特征，BLE */
    TRUE_METRIX_AIR
}
