/*
 * Robolectric tests of AdManager's interstitial rules and native slots, driven through the
 * launcher. The first test sets the static AdManager.lastAdTime and Launcher.clickCount directly.
 * It then sends the PlayArea return result and reads lastAdTime back to tell whether an
 * interstitial was shown. The second test fills a slot from the native cache. It then turns
 * PackageUtils.isRussia on to see which placement a refill loads under, and restores the flag in a
 * finally block.
 */
package app.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.coloring.tm.monetize.MediationCaller;
import android.coloring.tm.monetize.NativeAdList;
import android.coloring.tm.monetize.PackageUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.telmevia.coloringbook.AppRun;
import com.telmevia.coloringbook.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ads.AdPlacement;
import paint.by.number.tap.coloring.lgbt.R;
import prefs.PremiumUtils;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityController<Launcher> run;

    @After
    public void tearDown() {
        AppRun.stop(run);
    }

    /** Back from PlayArea (result 4444): an interstitial only after two picture taps, 20 s after the last ad, never for premium. */
    @Test
    public void returningFromAPictureShowsAnInterstitialOnlyWhenTheRulesAllow() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        AppRun.idle(5500); // message 4 preloads the interstitial

        // A clickCount of 1 is below the two-tap rule, so lastAdTime staying 0 shows that no ad
        // was shown.
        AdManager.lastAdTime = 0;
        Launcher.clickCount = 1;
        l.onActivityResult(1111, 4444, null);
        AppRun.idle(200);
        assertEquals(0, AdManager.lastAdTime);

        Launcher.clickCount = 2;
        // An ad 10 s ago is inside the 20 s gap, so lastAdTime must keep exactly this value.
        long recent = System.currentTimeMillis() - 10000;
        AdManager.lastAdTime = recent;
        l.onActivityResult(1111, 4444, null);
        AppRun.idle(200);
        assertEquals(recent, AdManager.lastAdTime);

        // With two taps and lastAdTime 0 the ad shows. Readiness is checked before idling because
        // the show takes the loaded ad at once.
        AdManager.lastAdTime = 0;
        l.onActivityResult(1111, 4444, null);
        assertFalse(AdManager.isInterstitialReady(AdPlacement.INTERSTITIAL)); // used up by the show
        AppRun.idle(200);
        assertTrue(AdManager.lastAdTime > 0);
        assertTrue(AdManager.isInterstitialReady(AdPlacement.INTERSTITIAL)); // loaded anew after the close
        // A shown interstitial resets the tap count to zero.
        assertEquals(0, Launcher.clickCount);

        // Premium must block the ad even when both other rules are met.
        PremiumUtils.setPremium(l);
        Launcher.clickCount = 2;
        AdManager.lastAdTime = 0;
        l.onActivityResult(1111, 4444, null);
        AppRun.idle(200);
        assertEquals(0, AdManager.lastAdTime);
    }

    /** A page's native slot: a cached ad is shown and stays; in the regional mode it refills under the regional placement. */
    @Test
    public void nativeSlotShowsACachedAdThatStaysAndRefillsUnderTheRegionalPlacement() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        AppRun.idle(5500); // message 4 fills the native cache
        assertFalse(NativeAdList.nativeAdCache.isEmpty());
        // A new slot outside any layout; its first child is kept to prove that idling does not
        // replace the ad.
        FrameLayout slot = new FrameLayout(l);
        AdManager.showNativeAd(l, slot, R.layout.browser_ad_unified, "galleryPage");
        View shown = slot.getChildAt(0);
        AppRun.idle(300);
        assertSame(shown, slot.getChildAt(0));

        final List<String> loaded = new ArrayList<>();
        PackageUtils.isRussia = true;
        try {
            AdManager.showNativeAd(l, slot, R.layout.browser_ad_unified, "galleryPage");
            // The caller is swapped in after showNativeAd but before idling, so loads that finish
            // during the idle report their placement ids here.
            AdManager.nativeCaller = new MediationCaller() {
                @Override
                public void onAdLoaded(String placementId) {
                    loaded.add(placementId);
                }
            };
            AppRun.idle(300);
        } finally {
            // isRussia is static, so resetting it in finally keeps the regional mode out of later
            // tests even if a step throws.
            PackageUtils.isRussia = false;
        }
        assertFalse(loaded.isEmpty());
        // At least one load must have happened, and every loaded placement must be the regional
        // one.
        for (String placement : loaded) assertEquals(AdPlacement.russiaPlacement, placement);
    }
}
