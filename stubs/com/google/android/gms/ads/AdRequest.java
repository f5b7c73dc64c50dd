/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads;

/** An ad request; carries nothing in this stand-in. */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
