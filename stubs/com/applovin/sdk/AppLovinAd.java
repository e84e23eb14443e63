// Stand-in for the AppLovin SDK (no AppLovin service here): a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
