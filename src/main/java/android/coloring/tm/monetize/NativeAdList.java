package android.coloring.tm.monetize;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.LinkedList;

/**
 * Native ads loaded ahead of time, shared by every backend instance.
 */
public class NativeAdList {
    public static final LinkedList<NativeAd> nativeAdCache = new LinkedList<>();
}
