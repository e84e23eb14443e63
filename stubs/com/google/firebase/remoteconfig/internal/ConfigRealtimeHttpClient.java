// Stand-in for Firebase Remote Config (no realtime config server here).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

public class ConfigRealtimeHttpClient {
    /** With no server to connect to, the connection step hands on the auth token task. */
    public static Task a(ConfigRealtimeHttpClient client, Task<?> installationIdTask, Task tokenTask) {
        return tokenTask;
    }
}
