// Stand-in for Firebase Remote Config: the fetched config set (no config service here, so it holds nothing).
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
