// Stand-in for the Facebook SDK's internal app-events logger (no Facebook service here), under the name the code uses.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

public class k_2 {
    public k_2(Context context, String applicationId, Object accessToken) {
    }

    /** Queues an event for the next flush. */
    public void e(String eventName, Bundle parameters) {
        b_2.pending.add(new Pair<>(eventName, parameters));
    }
}
