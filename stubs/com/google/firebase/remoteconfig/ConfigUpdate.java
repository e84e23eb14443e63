// Stand-in for Firebase Remote Config: a realtime config update (no config service here).
package com.google.firebase.remoteconfig;

public interface ConfigUpdate {
}
