/*
 * Tests three ad dialogs: WatchAdDialog reports a reward code only after a video was watched,
 * WebAdDialog loads its tracking link and closes itself, and the themes dialog's more button opens
 * NativeAdDialog, whose button opens the store page and after which the more button fades out.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telmevia.coloringbook.AppRun;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.item.Themes;
import com.telmevia.coloringbook.item.ThemesFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.coloring.tm.monetize.APIMediation;

import ads.AdPlacement;
import app.ui.fragment.ThemesDialog;
import listeners.RewardResultListener;
import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    /**
     * Left null by the two tests that show a dialog on a bare Activity.
     */
    private ActivityController<Launcher> run;

    @After
    public void tearDown() {
        AppRun.stop(run);
    }

    /** WatchAdDialog has no caller in the app: shown on its own, the way a caller would. */
    @Test
    public void watchAdDialogReportsTheRewardOnlyAfterAWatchedVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPlacement.prepare();
        APIMediation.getIns().setMediationPlat(1);
        final int[] result = {0};
        // Keeps the last result code in a one-element array, since the lambda cannot assign a
        // local.
        RewardResultListener listener = (code, data) -> result[0] = code;

        WatchAdDialog cancelled = new WatchAdDialog(activity);
        cancelled.resultListener = listener;
        cancelled.show();
        cancelled.cancelLayout.performClick();
        // Cancelling closes the dialog; result stays 0, as checked below.
        assertFalse(cancelled.isShowing());

        WatchAdDialog dialog = new WatchAdDialog(activity);
        dialog.resultListener = listener;
        dialog.show();
        dialog.actionButton.performClick(); // nothing loaded yet: it says so and preloads
        assertEquals(activity.getString(R.string.video_loading), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Still 0: neither the cancel nor the first press reported a reward.
        assertEquals(0, result[0]);
        // Gives the preload time to finish, so the second press can play the video.
        AppRun.idle(300);
        dialog.actionButton.performClick();
        AppRun.idle(300);
        assertFalse(dialog.isShowing());
        // 2 is the code the listener receives once the video was watched.
        assertEquals(2, result[0]);
    }

    /** Built as the gallery's tracker card (InfoClickListener) builds it: item id and "package|link". */
    @Test
    public void webAdDialogOpensItsTrackingLinkAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is "package|link"; the part after the bar is the link code put into
        // the loaded URL.
        WebAdDialog dialog = new WebAdDialog(activity, "p001", "com.example.game|abc");
        dialog.show();
        dialog.actionButton.performClick();
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().startsWith("https://trk.mail.ru/c/abc?mt_gaid="));
        // It stays open while the page loads and closes by itself within two seconds.
        assertTrue(dialog.isShowing());
        AppRun.idle(2000);
        assertFalse(dialog.isShowing());

        // With "none", only the close button is exercised.
        WebAdDialog closed = new WebAdDialog(activity, "p001", "none");
        closed.show();
        closed.findViewById(R.id.dialog_native_close).performClick();
        assertFalse(closed.isShowing());
    }

    @Test
    public void themesMoreOpensNativeAdDialogWhoseButtonOpensTheStorePage() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        Themes theme = ThemesFactory.getInstance().getThemes().get(0);
        new ThemesDialog(l, theme).show(); // as ThemeClickListener opens it
        View more = ShadowDialog.getLatestDialog().findViewById(R.id.action_button);
        more.performClick();
        NativeAdDialog ad = (NativeAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(ad.actionButton.isShown());
        ad.actionButton.performClick();
        Intent store = shadowOf(l).getNextStartedActivity();
        // The store intent names the theme's package in a market details URI.
        assertEquals("market://details?id=" + theme.getPackageName(), store.getDataString());
        AppRun.idle(2100);
        assertFalse(ad.isShowing());
        assertEquals(View.VISIBLE, more.getVisibility());
        // The more button fades from 3 s over 3 s, so 4 more seconds after the 2.1 already passed
        // reach 6.1 s, past its end.
        AppRun.idle(4000); // faded out from 3 s on, over 3 s
        assertEquals(View.GONE, more.getVisibility());
    }
}
