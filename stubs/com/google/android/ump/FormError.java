/* Stand-in for the User Messaging Platform written for this project: only the members its code calls; not the real SDK. */
package com.google.android.ump;

/** An error of a consent step. Never produced in this stand-in, where every step succeeds. */
public final class FormError {
    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
