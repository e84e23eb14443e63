// Stand-in for an AppLovin SDK internal (no AppLovin service here), under the name the code uses.
package com.applovin.impl.sdk;

import android.util.Log;

public class i_2 {
    /** Reports an SDK message: here, in the log. */
    public static void d(i_2 sdk, String message) {
        Log.d("AppLovinSdk", message);
    }
}
