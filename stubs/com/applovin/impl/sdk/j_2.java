// Stand-in for the AppLovin SDK core (no AppLovin service here), under the name the code uses.
package com.applovin.impl.sdk;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class j_2 {
    public final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration() { };

    /** Shows an SDK message: here, in the log. */
    public static void m(j_2 sdk, String message) {
        Log.i("AppLovinSdk", message);
    }

    /** Tells the listener that initialization is done. */
    public static void t(j_2 sdk, AppLovinSdk.SdkInitializationListener listener) {
        listener.onSdkInitialized(sdk.configuration);
    }
}
