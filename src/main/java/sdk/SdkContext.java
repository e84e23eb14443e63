/*
 * Hands out the application context that GameApp keeps in a static field.
 */
package sdk;

import android.content.Context;

import com.telmevia.coloringbook.GameApp;

public final class SdkContext {
    public static Context getApplicationContext() {
        return GameApp.appContext;
    }
}
