/* Stand-in for Google Play Billing written for this project: only the members its code calls; not the real library. */
package com.android.billingclient.api;

/** Details of a product, as returned by queryProductDetailsAsync. Callers read nothing from it. */
public final class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
