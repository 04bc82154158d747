package com.zalbetro.game.service.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The request's signature: MD5, in upper-case hex, of "name=value&" for each parameter in name
     * order, followed by key.
     */
    public static String getSign(Map<String, String> params, String key) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        content.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random string of letters and digits, such as the key of an image captcha.
     */
    public static String getRandom(int length) {
        StringBuilder random = new StringBuilder();
        for (int i = 0; i < length; i++) {
            random.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return random.toString();
    }
}
