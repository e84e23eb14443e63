// Stand-in for Google Mobile Ads (play-services-ads): a loaded native ad with fixed placeholder texts; its impression is reported once it is
// set on a NativeAdView.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    final AdListener listener;

    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public String getHeadline() {
        return "Sponsored: Paint more";
    }

    public String getBody() {
        return "A placeholder native ad.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
