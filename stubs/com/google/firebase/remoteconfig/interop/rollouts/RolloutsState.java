// Stand-in for Firebase Remote Config interop: the rollouts state of an active config.
package com.google.firebase.remoteconfig.interop.rollouts;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class RolloutsState {
    public final ConfigContainer container;

    public RolloutsState(ConfigContainer container) {
        this.container = container;
    }
}
