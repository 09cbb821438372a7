/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, passing the ciphertext
 * around as Base64. Both methods build the key and the IV from the same key string, so text
 * encrypted by encrypt decrypts only with that same key string.
 */
package com.bridarix.net;

import android.annotation.TargetApi;
import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESOperator {

    /**
     * 加密
     *
     * @param sSrc 加密string
     * @param sKey 加密key
     * @return 加密过的string，失败时为null
     */
    @TargetApi(9)
    public static String encrypt(String sSrc, String sKey) {

        // The key string's bytes, in the platform default charset, must be 16, 24 or 32 long for
        // AES. Any other length makes cipher.init throw, and the catch turns that into a null
        // result.
        SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
        // IV取key的前16字节
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(sKey.getBytes(), 0, 16));

        String sEncryptedString = null;
        try {
            // "算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            sEncryptedString = Base64.encodeToString(cipher.doFinal(sSrc.getBytes("utf-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sEncryptedString;
    }


    /**
     * 解密
     *
     * @param sSrc 解密string
     * @param sKey 解密key
     * @return 解密过的string，失败时为null
     */
    @TargetApi(9)
    public static String decrypt(String sSrc, String sKey) {
        SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
        // IV取key的前16字节
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(sKey.getBytes(), 0, 16));

        String res = null;
        try {
            // "算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Base64.DEFAULT here also accepts the line breaks that encrypt's DEFAULT encoding
            // inserts into long output.
            byte[] encrypted = Base64.decode(sSrc, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted);
            res = new String(original, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }
}
