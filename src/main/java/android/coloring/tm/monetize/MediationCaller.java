package android.coloring.tm.monetize;

/**
 * The app's side of an ad request: override the callbacks you need.
 */
public class MediationCaller implements BaseCaller {
    @Override
    public void onAdLoaded(String id) {
    }

    @Override
    public void onAdError(int code, String message) {
    }

    @Override
    public void onAdImpression(String id) {
    }

    @Override
    public void onAdClosed(String id, int code) {
    }

    public void onAdClick() {
    }
}
