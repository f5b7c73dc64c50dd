/*
 * Sets ConsentHelper.consentInformation from UserMessagingPlatform when the process starts, before
 * any activity is created.
 */
package com.brarator;

import android.app.Application;

import com.brarator.na.ConsentHelper;
import com.google.android.ump.UserMessagingPlatform;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ConsentHelper.consentInformation = UserMessagingPlatform.getConsentInformation(this);
    }
}
