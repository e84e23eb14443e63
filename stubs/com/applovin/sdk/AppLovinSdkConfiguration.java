// Stand-in for the AppLovin SDK (no AppLovin service here): the configuration given at initialization.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
