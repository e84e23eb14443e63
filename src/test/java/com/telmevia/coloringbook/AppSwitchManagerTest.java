/*
 * Robolectric test of the interstitial shown on return from the background. AppRun starts Launcher
 * with static state reset, the test waits for the interstitial to preload and arms the ad switch
 * with the close-system-dialogs broadcast. It then sends the activity to the background and back,
 * expecting a LoadingProgressDialog, then an interstitial shown and closed, then the switch
 * disarmed. A second round trip without the broadcast must show neither. tearDown dismisses open
 * dialogs and destroys the activity.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.AdPlacement;
import app.dialog.LoadingProgressDialog;
import app.monetize.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AppSwitchManagerTest {
    private ActivityController<Launcher> run;

    @After
    public void tearDown() {
        AppRun.stop(run);
    }

    @Test
    public void comingBackAfterHomeShowsTheProgressDialogThenAnInterstitial() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        AppRun.idle(5500); // message 10004 registers the manager, message 4 preloads the interstitial
        assertTrue(AdManager.isInterstitialReady(AdPlacement.INTERSTITIAL));
        // Zeroed so a later non-zero value proves an interstitial closed during this round trip.
        AdManager.lastAdTime = 0;

        // Home: the system-dialogs broadcast arms the ad switch, then the app goes to the background.
        l.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        AppRun.idle(100);
        assertTrue(AdRunEnvironment.adSwitchEnable());
        run.pause().stop();
        run.start().resume();
        // The progress dialog is up right after resume, before any idling.
        LoadingProgressDialog progress = (LoadingProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppRun.idle(3000);
        assertFalse(progress.isShowing());
        assertTrue(AdManager.lastAdTime > 0); // the interstitial was shown and closed
        assertFalse(AdRunEnvironment.adSwitchEnable());

        // Leaving without the switch armed: no dialog, no ad.
        AdManager.lastAdTime = 0;
        // Counts dialogs shown so far; an equal count after the round trip means none was added.
        int shown = ShadowDialog.getShownDialogs().size();
        run.pause().stop();
        run.start().resume();
        AppRun.idle(3000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(0, AdManager.lastAdTime);
    }
}
