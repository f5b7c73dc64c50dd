/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    /** Height value that lets the banner size itself (same as ViewGroup.LayoutParams.WRAP_CONTENT). */
    public static final int AUTO_HEIGHT = -2;

    final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An anchored banner as wide as widthDp: height is widthDp / 6.4, kept within 50..90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int width = Math.max(widthDp, 0);
        int height = Math.round(width / 6.4f);
        height = Math.max(50, Math.min(90, height));
        return new AdSize(width, height);
    }

    /** Height in dp. */
    public int getHeight() {
        return heightDp;
    }
}
