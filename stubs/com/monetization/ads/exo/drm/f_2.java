// Stand-in for Yandex Mobile Ads (its repackaged ExoPlayer DRM events), under the names the code uses.
package com.monetization.ads.exo.drm;

public interface f_2 {
    void onDrmKeysLoaded(int windowIndex);

    /** Dispatches DRM events of one media window. */
    final class a_2 {
        public final int windowIndex;

        public a_2(int windowIndex) {
            this.windowIndex = windowIndex;
        }

        public static void a(a_2 dispatcher, f_2 listener) {
            listener.onDrmKeysLoaded(dispatcher.windowIndex);
        }
    }
}
