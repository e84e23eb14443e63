package support;

import android.content.Context;
import android.os.Vibrator;

import com.telmevia.coloringbook.GameApp;

import app.coloring.support.PrefUtils;

/**
 * Feedback of a paint tap: a short vibration while the vibration setting is on.
 */
public class ClickEffect {
    public static final ClickEffect instance = new ClickEffect();

    public void play() {
        Context context = GameApp.appContext;
        if (context == null || !PrefUtils.getBoolean(context, "p_vibrator_open", true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(20L);
        }
    }
}
