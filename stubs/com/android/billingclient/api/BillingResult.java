/* Stand-in for Google Play Billing written for this project: only the members its code calls; not the real library. */
package com.android.billingclient.api;

/** The outcome of a billing call. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** One of BillingClient.BillingResponseCode. */
    public int getResponseCode() {
        return responseCode;
    }
}
