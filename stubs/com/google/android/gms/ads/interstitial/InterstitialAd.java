/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** An interstitial that always loads and shows nothing. */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    /** Always succeeds: onAdLoaded is posted on the main looper with a new ad. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /** Nothing is displayed and, since no caller sets a content callback, nothing is reported. */
    public void show(Activity activity) {
    }
}
