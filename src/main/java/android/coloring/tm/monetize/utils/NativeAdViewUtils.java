/*
 * Binds a loaded AdMob native ad to a native ad view. It fills the three text fields from the ad
 * and then attaches the ad itself.
 */
package android.coloring.tm.monetize.utils;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import paint.by.number.tap.coloring.lgbt.R;

public class NativeAdViewUtils {
    /**
     * One shared instance; the class holds no state.
     */
    public static final NativeAdViewUtils INSTANCE = new NativeAdViewUtils();

    /** Fills the ad's texts into the native layout (ad_headline, ad_body, ad_call_to_action). */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The layout must contain all three ids, or the setText calls below throw
        // NullPointerException.
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // Attaching the ad registers the view with the SDK so it can track impressions and clicks.
        adView.setNativeAd(nativeAd);
    }
}
