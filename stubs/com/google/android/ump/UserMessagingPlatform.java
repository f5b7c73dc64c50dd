/* Stand-in for the User Messaging Platform written for this project: only the members its code calls; not the real SDK. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of consent. No form is ever shown: each form call reports that the form closed
 * without error (null), posted on the main looper.
 */
public final class UserMessagingPlatform {

    /** Called when a consent or privacy form has closed; the error is null when all went well. */
    public interface OnFormClosedListener {
        void onFormClosed(FormError formError);
    }

    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** The same instance for the whole process. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnFormClosedListener listener) {
        closeWithoutError(listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, OnFormClosedListener listener) {
        closeWithoutError(listener);
    }

    private static void closeWithoutError(OnFormClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFormClosed(null));
    }
}
