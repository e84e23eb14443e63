/*
 * Wraps one ad backend behind a singleton. Until setMediationPlat creates the backend, every load
 * and show does nothing, except showReward, which reports an error. Loads are posted to the main
 * looper after the given delay and reach the backend wrapped in Forward, which passes callbacks on
 * to the app's caller. Rewarded and app-open readiness are single flags shared by all placements:
 * a load's onAdLoaded raises them and the next show clears them. Interstitial readiness is asked
 * of the backend.
 */
package android.coloring.tm.monetize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * The app's entry to the mediation. Loads may be delayed (ms); callbacks report back the
 * placement they were given. Rewarded and app-open readiness is kept here: set on load, used up
 * by a show.
 */
public class APIMediation {
    /**
     * Created lazily under the class lock by getIns and never reset.
     */
    private static APIMediation ins;
    /**
     * Bound to the main looper, so every delayed load runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseMediation mediation;
    /**
     * Set only by the wrapped onAdLoaded in loadReward and cleared by setMediationPlat and
     * showReward. It is one flag for every rewarded placement, so a load for any placement makes
     * all of them read as available.
     */
    private boolean rewardReady;
    private boolean splashReady;

    public interface AdInitSuccessListener {
        void onSuccess();
    }

    public static synchronized APIMediation getIns() {
        if (ins == null) {
            ins = new APIMediation();
        }
        return ins;
    }

    /** 1 = AdMob, the only platform of this package. */
    public void setMediationPlat(int plat) {
        // Any platform other than 1 throws and leaves the current backend and flags untouched.
        if (plat != 1) {
            throw new IllegalArgumentException("unknown mediation platform " + plat);
        }
        mediation = new AdMobMediation();
        // A new backend holds no ads yet (Launcher sets it up again on each start).
        rewardReady = false;
        splashReady = false;
    }

    /**
     * Calls the static AdMob setup directly, so it works before setMediationPlat has created a
     * backend.
     */
    public void init(Activity activity, AdInitSuccessListener listener) {
        AdMobMediation.init(activity, listener);
    }

    public boolean isRewardedVideoAvailable(String placement) {
        return mediation != null && rewardReady;
    }

    public boolean isInterstitialLoaded(String placement) {
        return mediation != null && mediation.isInterstitialLoaded(placement);
    }

    public boolean isSplashInterstitialLoaded(String placement) {
        return mediation != null && splashReady;
    }

    public void loadInterstitial(final Activity activity, int delayMs, final String placement, final MediationCaller caller) {
        if (mediation == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The backend field is read when the runnable runs, not when it is posted. If
                // setMediationPlat runs in between, the new backend does the load. Every load
                // passes isPad as false.
                mediation.loadInterstitial(activity, placement, false, caller);
            }
        }, delayMs);
    }

    public void loadReward(final String placement, int delayMs, final Activity activity, final MediationCaller caller) {
        if (mediation == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Forward is subclassed so the flag is raised before the app's onAdLoaded runs.
                // Errors and closes pass through without touching it.
                mediation.loadReward(activity, false, placement, new Forward(caller) {
                    @Override
                    public void onAdLoaded(String id) {
                        rewardReady = true;
                        super.onAdLoaded(id);
                    }
                });
            }
        }, delayMs);
    }

    public void loadSplashInterstitial(final Activity activity, int delayMs, final String placement, final MediationCaller caller) {
        if (mediation == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mediation.loadSplashInterstitial(activity, placement, false, new Forward(caller) {
                    @Override
                    public void onAdLoaded(String id) {
                        splashReady = true;
                        super.onAdLoaded(id);
                    }
                });
            }
        }, delayMs);
    }

    public void loadNative(Activity activity, FrameLayout container, String placement, MediationCaller caller, int layoutId) {
        if (mediation != null) {
            mediation.loadNative(activity, container, placement, caller, layoutId);
        }
    }

    public void showInterstitial(Activity activity, String placement) {
        if (mediation != null) {
            mediation.showInterstitial(activity, placement);
        }
    }

    public void showSplashInterstitial(Activity activity, String placement) {
        // Clearing before the show means a second call does nothing until another load completes.
        // With no completed load, nothing is shown and no callback fires.
        if (mediation != null && splashReady) {
            splashReady = false;
            mediation.showSplashInterstitial(activity, placement);
        }
    }

    /**
     * Unlike the other methods, a missing backend is reported through caller, which must then be
     * non-null.
     */
    public void showReward(Activity activity, String placement, MediationCaller caller) {
        if (mediation == null) {
            caller.onAdError(-1, "mediation not set");
            return;
        }
        // Cleared even if the backend then fails to show, so availability stays false until a new
        // load succeeds.
        rewardReady = false;
        mediation.showReward(activity, placement, caller);
    }

    public void showNative(Activity activity, FrameLayout container, String placement, MediationCaller caller, int layoutId) {
        if (mediation != null) {
            mediation.showNative(activity, container, placement, caller, layoutId);
        }
    }

    /** Passes every callback on to the app's caller (which may be null). */
    private static class Forward extends MediationCaller {
        /**
         * May be null; each callback checks it before passing anything on.
         */
        private final MediationCaller caller;

        Forward(MediationCaller caller) {
            this.caller = caller;
        }

        @Override
        public void onAdLoaded(String id) {
            if (caller != null) caller.onAdLoaded(id);
        }

        @Override
        public void onAdError(int code, String message) {
            if (caller != null) caller.onAdError(code, message);
        }

        @Override
        public void onAdImpression(String id) {
            if (caller != null) caller.onAdImpression(id);
        }

        @Override
        public void onAdClosed(String id, int code) {
            if (caller != null) caller.onAdClosed(id, code);
        }
    }
}
