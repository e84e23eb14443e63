// Stand-in for Google Mobile Ads (play-services-ads): paid event of an ad (never fired here: no revenue).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
