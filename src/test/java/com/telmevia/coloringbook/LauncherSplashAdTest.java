/*
 * Checks Launcher's splash ad flow through AppRun's start, idle and stop helpers. With the privacy
 * box checked, the splash interstitial loads, is shown and replaced by a fresh one, and then the
 * tabs appear. An unchecked box holds the splash, and checking it shows the ad at once. A premium
 * user gets a progress bar with max 2000 and no ad; AdManager.lastAdTime staying 0 is read as no
 * ad shown.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.AdPlacement;
import app.monetize.AdManager;
import paint.by.number.tap.coloring.lgbt.R;
import prefs.PremiumUtils;

@RunWith(RobolectricTestRunner.class)
public class LauncherSplashAdTest {
    /**
     * Set by each test; tearDown hands it to AppRun.stop so no Launcher outlives its test.
     */
    private ActivityController<Launcher> run;

    @After
    public void tearDown() {
        AppRun.stop(run);
    }

    /**
     * The splash_content visibility is the tests' signal for whether the splash still shows.
     */
    private static boolean splashShows(Launcher l) {
        return l.findViewById(R.id.splash_content).getVisibility() == View.VISIBLE;
    }

    @Test
    public void splashInterstitialIsLoadedAndShownAfterTheProgressThenTheTabs() {
        run = AppRun.start();
        Launcher l = run.get();
        // The idle times add up to 1000, 2600 and 4100 ms and bracket the ad show and the tab
        // switch; a change to the splash timing moves these bounds.
        AppRun.idle(1000);
        assertTrue(l.privacyCheck.isChecked());
        assertTrue(AdManager.isSplashInterstitialReady(AdPlacement.SPLASH));
        assertEquals(0, AdManager.lastAdTime);
        AppRun.idle(1600);
        // shown and closed, still on the splash; the used ad is dropped and a new one loaded
        assertTrue(AdManager.lastAdTime > 0);
        assertTrue(AdManager.isSplashInterstitialReady(AdPlacement.SPLASH));
        assertTrue(splashShows(l));
        AppRun.idle(1500);
        assertFalse(splashShows(l));
        assertEquals(View.VISIBLE, l.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void uncheckedPrivacyBoxHoldsTheSplashUntilChecked() {
        run = AppRun.start();
        Launcher l = run.get();
        AppRun.idle(900);
        // Unchecking at 900 ms, before the ad shows, stalls the flow; the 5 s idle then shows it
        // does not move on by itself.
        l.privacyCheck.setChecked(false);
        AppRun.idle(5000);
        assertTrue(splashShows(l));
        assertTrue(AdManager.isSplashInterstitialReady(AdPlacement.SPLASH));
        // Checking the box shows the ad synchronously, so the ad is used up before any looper idle
        // runs.
        l.privacyCheck.setChecked(true);
        assertFalse(AdManager.isSplashInterstitialReady(AdPlacement.SPLASH)); // used up by the show
        AppRun.idle(300);
        assertTrue(AdManager.lastAdTime > 0);
        AppRun.idle(1500);
        assertFalse(splashShows(l));
    }

    @Test
    public void premiumUserGetsNoSplashAdAndAShortProgress() {
        // Set before AppRun.start so Launcher sees the premium state from creation.
        PremiumUtils.setPremium(org.robolectric.RuntimeEnvironment.getApplication());
        run = AppRun.start();
        Launcher l = run.get();
        AppRun.idle(1500);
        assertEquals(2000, l.loadingProgress.getMax());
        AppRun.idle(3000);
        assertFalse(splashShows(l));
        assertFalse(AdManager.isSplashInterstitialReady(AdPlacement.SPLASH));
        assertEquals(0, AdManager.lastAdTime);
    }
}
