package com.zalbetro.game.service.alipay;

/**
 * The Alipay SDK's result string, "resultStatus={9000};memo={...};result={...}": its status is
 * 9000 when paid, 8000 while being confirmed, anything else when not paid.
 */
public class PayResult {

    private static final String STATUS_PREFIX = "resultStatus={";
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS_PREFIX)) {
                resultStatus = part.substring(STATUS_PREFIX.length(), part.lastIndexOf('}'));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
