// Stand-in for Firebase Remote Config: tells rollouts subscribers the state of the active config.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public class RolloutsStateSubscriptionsHandler {
    public static void b(RolloutsStateSubscriber subscriber, RolloutsState state) {
        subscriber.onRolloutsStateChanged(state);
    }

    /** An active config was fetched: its rollouts state goes to the subscriber. */
    public static void c(RolloutsStateSubscriptionsHandler handler, Task activeConfigsTask,
            RolloutsStateSubscriber subscriber, ConfigContainer container) {
        if (container != null) {
            b(subscriber, new RolloutsState(container));
        }
    }
}
