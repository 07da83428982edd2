/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): a native ad's error.
 */
package com.heytap.msp.mobad.api.params;

public class NativeAdError {
    private final int code;
    private final String message;

    public NativeAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "NativeAdError{code=" + code + ", message=" + message + "}";
    }
}
