/*
 * Builds the pieces of a request signature: random digits, the joined source string, and its HMAC.
 */
package com.dortano.utils;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** 接口签名：签名原文为各参数依次拼接，签名为以 SecretKey 为密钥的 HmacSHA256（十六进制） */
public class SignUtils {
    /** length random decimal digits, drawn from a generator seeded with seed. */
    public static String randomNumber(long seed, int length) {
        // The same seed always gives the same digits; for example, two calls with one seed and
        // length 6 return equal strings.
        Random random = new Random(seed);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String buildAuthSignSource(String timeStamp, String randomNumber, String deviceId,
                                             String userId, String accessKey, String phoneId) {
        // Plain concatenation with no separator, so a null argument is added as the text "null".
        return timeStamp + randomNumber + deviceId + userId + accessKey + phoneId;
    }

    public static String buildUploadSignSource(String timeStamp, String randomNumber, String accessToken,
                                               String accessKey, String phoneId) {
        return timeStamp + randomNumber + accessToken + accessKey + phoneId;
    }

    public static String sign(String secret, String source) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
        // The 32-byte HMAC becomes 64 hex characters, which are lowercased here.
        return ByteConverter.toHexString(mac.doFinal(source.getBytes("UTF-8"))).toLowerCase();
    }
}
