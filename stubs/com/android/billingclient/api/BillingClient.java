/* Stand-in for Google Play Billing written for this project: only the members its code calls; not the real library. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A billing client that always connects and, by default, owns nothing: queryPurchasesAsync
 * answers an empty list and launchBillingFlow ends as cancelled by the user. Every answer is
 * given synchronously, before the called method returns.
 */
public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    /**
     * TEST HOOK ONLY. Purchases that the user owns, read on every call. Nothing in the app sets
     * it; only a test assigns it (e.g. {@code List.of(new Purchase("token", false))}) and resets
     * it to an empty list afterwards. While it is not empty, queryPurchasesAsync answers it and
     * launchBillingFlow reports it with OK instead of USER_CANCELED.
     */
    public static volatile List<Purchase> ownedPurchasesForTests = Collections.emptyList();

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static List<Purchase> owned() {
        List<Purchase> owned = ownedPurchasesForTests;
        return owned == null ? new ArrayList<>() : new ArrayList<>(owned);
    }

    /** Always connects: onBillingSetupFinished with OK. */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /** OK with the owned purchases (none unless a test set some). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned());
    }

    /** OK with one ProductDetails for each asked product. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * No purchase screen is shown. The flow ends at once through the PurchasesUpdatedListener:
     * USER_CANCELED with null purchases, or, when a test made purchases owned, OK with them.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> owned = owned();
        if (owned.isEmpty()) {
            notifyPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else {
            notifyPurchasesUpdated(new BillingResult(BillingResponseCode.OK), owned);
        }
        // The launch itself succeeded; the outcome went to the listener.
        return new BillingResult(BillingResponseCode.OK);
    }

    private void notifyPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
        }
    }

    /** Always OK. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }
}
