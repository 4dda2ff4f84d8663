package com.tamic.novate;

/**
 * Stand-in for Novate's error type (com.tamic.novate.Throwable), written from the app's callers:
 * a cause, a code (the HTTP status, or 0 when no response came) and a message.
 */
public class Throwable extends Exception {
    private final int code;

    public Throwable(java.lang.Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
