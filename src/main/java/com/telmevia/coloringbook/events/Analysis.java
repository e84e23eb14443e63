package com.telmevia.coloringbook.events;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telmevia.coloringbook.GameApp;

/**
 * The app's event log: each event goes to analytics, with its value under "value".
 */
public class Analysis {
    private static final Analysis INSTANCE = new Analysis();

    public static Analysis get() {
        return INSTANCE;
    }

    public void send(String event) {
        send(event, null);
    }

    public void send(String event, String value) {
        Bundle params = new Bundle();
        if (value != null) {
            params.putString("value", value);
        }
        FirebaseAnalytics.getInstance(GameApp.appContext).logEvent(event, params);
    }
}
