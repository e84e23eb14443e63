// Stand-in for Firebase Cloud Messaging: no push service here, so the token is a fixed local one.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessaging {
    public final String token = "local-stand-in-token";

    /** Completes a token request with this instance's token. */
    public static void e(FirebaseMessaging messaging, TaskCompletionSource<String> source) {
        source.setResult(messaging.token);
    }
}
