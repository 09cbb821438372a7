package com.dortano.exception;

/** AndroidManifest 中 SN_BluetoothLeService 未配置 AccessKey / SecretKey */
public class MissingAuthKeyException extends RuntimeException {
    public MissingAuthKeyException() {
        super("AccessKey/SecretKey meta-data of SN_BluetoothLeService missing in AndroidManifest.xml");
    }
}
