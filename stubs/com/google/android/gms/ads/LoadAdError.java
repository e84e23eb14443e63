// Stand-in for Google Mobile Ads (play-services-ads): a load error report.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
