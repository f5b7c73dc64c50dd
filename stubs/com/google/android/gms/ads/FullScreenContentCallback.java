/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads;

/** Events of a full-screen ad. The bodies are empty; callers override what they need. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
