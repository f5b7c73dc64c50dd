/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads;

/** Why a load failed. Loads never fail in this stand-in. */
public final class LoadAdError {
    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
