/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads;

/** Banner events. Callers override these and call super, so the bodies are empty. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
