// Stand-in for Firebase Remote Config KTX: the listener of the configUpdates flow, under the name the code uses.
package com.google.firebase.remoteconfig;

import flows.UpdateScope;

public class RemoteConfigKt$configUpdates$1$registration$1 {
    /** Sends a config update into the flow. */
    public static void a(UpdateScope scope, ConfigUpdate update) {
        scope.send(update);
    }
}
