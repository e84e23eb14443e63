/*
 * Robolectric test that drives the launcher to its tabs, waits for native ads to preload, presses
 * back and expects the exit dialog with a native ad view in its slot while the activity keeps
 * running. Tapping exit must then close the dialog and finish the activity. The test stores its
 * controller in run so that tearDown can stop it.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.telmevia.coloringbook.AppRun;
import com.telmevia.coloringbook.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {
    private ActivityController<Launcher> run;

    @After
    public void tearDown() {
        AppRun.stop(run);
    }

    @Test
    public void backOnTheTabsOffersExitWithANativeAdAndExitEndsTheApp() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        AppRun.idle(5500); // message 4 preloads native ads
        l.onBackPressed();
        AppRun.idle(300);
        ExitAppDialog exit = (ExitAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        FrameLayout ad = exit.findViewById(R.id.ads_native);
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
        // Before the exit tap the activity must not be finishing, so the check after the tap shows
        // that the tap caused it.
        assertFalse(l.isFinishing());
        exit.findViewById(R.id.tvExit).performClick();
        assertFalse(exit.isShowing());
        assertTrue(l.isFinishing());
    }
}
