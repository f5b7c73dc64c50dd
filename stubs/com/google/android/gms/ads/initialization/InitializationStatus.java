/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads.initialization;

/** Passed to the completion listener; callers read nothing from it. */
public final class InitializationStatus {
}
