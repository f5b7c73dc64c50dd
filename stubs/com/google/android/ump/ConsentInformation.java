/* Stand-in for the User Messaging Platform written for this project: only the members its code calls; not the real SDK. */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent state of the process (one instance, from UserMessagingPlatform.getConsentInformation).
 * Consent is always given: ads can be requested and no privacy options are required.
 */
public final class ConsentInformation {

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        REQUIRED,
        NOT_REQUIRED
    }

    public interface OnUpdateSuccessListener {
        void onUpdateSuccess();
    }

    public interface OnUpdateFailureListener {
        void onUpdateFailure(FormError formError);
    }

    ConsentInformation() {
    }

    /** Always succeeds: the success listener is posted on the main looper. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnUpdateSuccessListener onSuccess,
                                         OnUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onUpdateSuccess);
    }

    public boolean canRequestAds() {
        return true;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
