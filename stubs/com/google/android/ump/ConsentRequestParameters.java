/* Stand-in for the User Messaging Platform written for this project: only the members its code calls; not the real SDK. */
package com.google.android.ump;

/** Parameters of a consent update; carries nothing in this stand-in. */
public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
