// Stand-in for the app's back-end server: its own MD5 / AES / Base64, written to match the client's scheme
// (AESOperator, MD5Util, Base64Util) without calling the app's classes.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private Crypto() {
    }

    /** MD5 of the UTF-8 bytes, lowercase hex. */
    public static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    /** MD5 of the bytes (e.g. an uploaded file), lowercase hex. */
    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher aes(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOfRange(k, 0, 16)));
        return c;
    }

    /** AES/CBC/PKCS5, key = the key's ASCII bytes, IV = its first 16; Base64 as android.util.Base64.DEFAULT (76-char lines, ending "\n"). */
    public static String aesEncrypt(String plain, String key) {
        try {
            byte[] enc = aes(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(enc) + "\n";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inverse of aesEncrypt; line breaks in the Base64 text are ignored. */
    public static String aesDecrypt(String b64, String key) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    public static String b64url(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    public static byte[] hmac(String secret, String text) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return m.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
