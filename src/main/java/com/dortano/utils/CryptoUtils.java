/*
 * Turns text into Base64 ciphertext for upload.
 */
package com.dortano.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 上传数据加密：以会话密钥做 AES/ECB/PKCS5Padding，结果 Base64 编码 */
public class CryptoUtils {
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are the AES key, so it must be 16, 24 or 32 bytes long or init
        // throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // NO_WRAP keeps the result on one line.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
