package com.zalbetro.game.service.utils;

import com.zalbetro.game.constant.Constant;

public class StringUtils {

    /**
     * True for null, "" and the text "null" that the server sends for a missing value.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equals(value);
    }

    /**
     * Masks the middle of a phone number: 13812345678 becomes 138****5678.
     */
    public static String getJMPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The image captcha for codeKey, drawn at the given size.
     */
    public static String getImageCodeUrl(int width, int height, String codeKey) {
        return Constant.IMAGE_CODE + "width=" + width + "&height=" + height + "&codeKey=" + codeKey;
    }
}
