// Stand-in for the AppLovin mediation adapter (no AppLovin service here): holds the ad its view received.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    public AppLovinAd loadedAd;

    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
        listener.loadedAd = ad;
    }
}
