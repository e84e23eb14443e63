/*
 * Robolectric tests of the Completed screen shown after a finished picture. ArtTestSupport.finish
 * writes a completed MyArt with its files; open starts Completed with the itemId extra and pumps
 * until the preview clip level passes 10000, and finished also waits for the replay button. Tests
 * cover replay, saving with and without the watermark, sharing through a FileProvider, and
 * removing the watermark by rewarded or backup interstitial ad. They also cover denied storage,
 * restart after confirmation, and the rating dialog on Launcher after continuing. setUp clears
 * FileProvider's cached roots and prepares placements; tearDown drops the p001 and p004 records.
 */
package com.telmevia.coloringbook;

import static com.telmevia.coloringbook.ArtTestSupport.pump;
import static com.telmevia.coloringbook.ArtTestSupport.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import android.coloring.tm.monetize.APIMediation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.AdPlacement;
import app.coloring.support.PathHelper;
import app.coloring.support.PrefUtils;
import app.dialog.ConfirmDialog;
import app.dialog.RateUsDialog;
import app.dialog.RewardAdDialog;
import app.monetize.AdManager;
import dao.ArtDao;
import paint.by.number.tap.coloring.lgbt.R;
import permission.PermissionRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompletedTest {
    static final String ID = "p001";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application, so roots cached by an earlier test are cleared before
        // share URIs are built.
        ArtTestSupport.forgetShareRoots();
        AdPlacement.prepare();
        APIMediation.getIns().setMediationPlat(1);
    }

    @After
    public void tearDown() {
        ArtTestSupport.forget(ID, "p004");
        APIMediation.getIns().setMediationPlat(1);  // no ad left loaded for other tests
    }

    /** Started as PlayArea starts it; waits until the picture is fully revealed. */
    Completed open(String itemId) throws Exception {
        Completed c = Robolectric.buildActivity(Completed.class, new Intent(app, Completed.class).putExtra("itemId", itemId))
                .setup().get();
        // pumpUntil gives up after 5000 ms, and the assert then fails the test.
        assertTrue(pumpUntil(5000, () -> c.previewClip.getLevel() > 10000));
        return c;
    }

    Completed finished() throws Exception {
        ArtTestSupport.finish(app, ID);
        Completed c = open(ID);
        assertTrue(pumpUntil(8000, () -> c.replayButton.getVisibility() == View.VISIBLE));
        return c;
    }

    /** Taps download; true when the gallery copy and the saved picture were (re)written. */
    boolean save(Completed c) throws Exception {
        // Both files are backdated to 1000 ms so that a rewrite shows as a later modification
        // time; a toast marks the end of saving and must be the success text.
        File export = new File(PathHelper.getExportPath(ID)), saved = new File(PathHelper.getSavePath(app, ID));
        export.setLastModified(1000);
        saved.setLastModified(1000);
        ShadowToast.reset();
        c.downloadButton.performClick();
        assertTrue(pumpUntil(3000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(app.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
        // True only if both the export copy and the saved picture were written again.
        return export.lastModified() > 1000 && saved.lastModified() > 1000;
    }

    @Test
    public void finishRevealsThePictureAndReplays() throws Exception {
        Completed c = finished();
        assertEquals(ID, c.itemId);
        assertTrue(c.previewClip.getLevel() > 10000);
        assertEquals(View.VISIBLE, c.findViewById(R.id.footer).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.preview_container).getVisibility());
        // All 9 regions of p001 were filled by ArtTestSupport.finish.
        assertEquals(9, c.paintView.paintData.filled.size());

        // Replay hides its button and refills over time: after 200 ms only some of the 9 regions
        // are filled, and the button returns once all 9 are.
        c.replayButton.performClick();
        assertEquals(View.GONE, c.replayButton.getVisibility());
        pump(200);
        int partway = c.paintView.paintData.filled.size();
        assertTrue(partway > 0 && partway < 9);
        assertTrue(pumpUntil(2000, () -> c.replayButton.getVisibility() == View.VISIBLE));
        assertEquals(9, c.paintView.paintData.filled.size());
    }

    @Test
    public void saveWritesPictureWithWatermarkAndShareStartsChooser() throws Exception {
        // READ_MEDIA_IMAGES is granted up front so download saves without asking; the denial test
        // leaves it ungranted.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Completed c = finished();
        assertEquals(View.VISIBLE, c.watermarkView.getVisibility());
        assertTrue(c.watermarkEnabled);
        assertTrue(save(c));
        assertFalse(save(c));  // kept as written while the watermark stays

        c.shareButton.performClick();
        Intent[] started = new Intent[1];
        // Sharing runs off the main looper; the one-element array lets the lambda keep the started
        // intent for the checks after.
        assertTrue(pumpUntil(3000, () -> (started[0] = shadowOf(c).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the package's fileprovider authority, and the item's cache file must
        // have been written.
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(new File(PathHelper.getCachePath(ID)).length() > 0);
    }

    @Test
    public void rewardedAdRemovesTheWatermarkForThisArtwork() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Completed c = finished();
        save(c);
        // The reward placement is polled ready before the tap, so the watermark tap opens a
        // RewardAdDialog rather than a fallback.
        AdManager.preloadReward(c, AdPlacement.REWARD_WATERMARK);
        assertTrue(pumpUntil(1000, () -> AdManager.isRewardedVideoReady(AdPlacement.REWARD_WATERMARK)));

        c.watermarkView.performClick();
        RewardAdDialog dialog = (RewardAdDialog) ShadowDialog.getLatestDialog();
        pump(1000);
        dialog.actionButton.performClick();
        assertTrue(pumpUntil(1000, () -> c.watermarkView.getVisibility() == View.GONE));
        // The per-item key itemId_watermark turns false, which is what keeps the watermark off for
        // this artwork.
        assertFalse(PrefUtils.getBoolean(app, ID + "_watermark", true));
        assertFalse(c.watermarkEnabled);
        assertTrue(save(c));  // both rewritten, now without the watermark
    }

    @Test
    public void watermarkFallsBackToInterstitialOrToastAndStaysRemoved() throws Exception {
        ArtTestSupport.finish(app, ID);
        Completed c = open(ID);
        // Neither ad ready: only a toast; both are preloaded for the next tap.
        c.watermarkView.performClick();
        assertEquals(app.getString(R.string.video_loading), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, c.watermarkView.getVisibility());
        pump(500);

        // A backup interstitial is ready but no rewarded video, so this tap removes the watermark
        // through the interstitial.
        APIMediation.getIns().setMediationPlat(1);
        AdManager.preloadBackupInterstitial(c);
        assertTrue(pumpUntil(1000, () -> AdManager.isInterstitialReady(AdPlacement.BACKUP_INTERSTITIAL)));
        assertFalse(AdManager.isRewardedVideoReady(AdPlacement.REWARD_WATERMARK));
        c.watermarkView.performClick();
        assertTrue(pumpUntil(1000, () -> c.watermarkView.getVisibility() == View.GONE));
        assertFalse(c.watermarkEnabled);

        // Reopened later, the artwork has no watermark to remove.
        Completed again = open(ID);
        assertEquals(View.GONE, again.watermarkView.getVisibility());
        assertFalse(again.watermarkEnabled);
    }

    @Test
    public void storageDeniedShowsTipAndSavesNothing() throws Exception {
        Completed c = finished();
        c.downloadButton.performClick();
        // Download asks for storage through a PermissionRequest fragment tagged
        // permission_request; the test answers it directly with a denial.
        Fragment asking = c.getSupportFragmentManager().findFragmentByTag("permission_request");
        assertTrue(asking instanceof PermissionRequest.RequestFragment);
        asking.onRequestPermissionsResult(1, new String[]{"android.permission.READ_MEDIA_IMAGES"},
                new int[]{PackageManager.PERMISSION_DENIED});
        pump(500);
        assertEquals(app.getString(R.string.str_store_per_permission_denied_tips), ShadowToast.getTextOfLatestToast());
        // The export copy and the saved picture are both absent afterwards.
        assertFalse(new File(PathHelper.getExportPath(ID)).exists());
        assertFalse(new File(PathHelper.getSavePath(app, ID)).exists());
    }

    @Test
    public void restartAfterConfirmResetsProgressAndOpensPlayArea() throws Exception {
        // The watermark key starts false so that the restart's reset of it to true can be seen.
        PrefUtils.putString(app, "sp:rate:us", "1");
        PrefUtils.putBoolean(app, ID + "_watermark", false);
        Completed c = finished();
        c.restartButton.performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.confirm_restart), confirm.message);
        confirm.yesButton.performClick();
        pump(700);

        // After confirming, the record and preview are gone, the watermark key is true again, and
        // PlayArea starts for the same item while Completed finishes.
        assertNull(ArtDao.findByItemId(ID));
        assertFalse(new File(PathHelper.getPreviewPath(app, ID)).exists());
        assertTrue(PrefUtils.getBoolean(app, ID + "_watermark", false));
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), next.getComponent().getClassName());
        assertEquals(ID, next.getStringExtra("itemId"));
        assertTrue(c.isFinishing());
    }

    /** Closes a Completed screen with its continue button while Launcher stays behind. */
    RateUsDialog closeCompleted(Launcher launcher) throws Exception {
        // Resets the dialog list so only dialogs from this close are searched; returns the showing
        // RateUsDialog owned by the launcher, or null when none came up.
        ShadowDialog.reset();
        Completed c = open("p004");
        // Clears earlier starts so the store intent read after submit comes from this dialog.
        shadowOf(launcher).clearNextStartedActivities();
        c.findViewById(R.id.action_button).performClick();
        pump(200);
        assertTrue(c.isFinishing());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof RateUsDialog && ((RateUsDialog) d).activity == launcher && d.isShowing()) return (RateUsDialog) d;
        }
        return null;
    }

    @Test
    public void afterFinishingTheRatingDialogShowsAndFiveStarsOpenStore() throws Exception {
        ActivityController<Launcher> lc = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = lc.get();
        RateUsDialog rate = closeCompleted(launcher);
        assertNotNull(rate);
        rate.star5.performClick();
        rate.submitButton.performClick();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Five stars open the market details link, aimed at the package set on the intent.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        pump(300);
        assertFalse(rate.isShowing());
        lc.destroy();
    }

    @Test
    public void ratingBelowFiveThanksAndOnceRatedNoPrompt() throws Exception {
        ActivityController<Launcher> lc = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = lc.get();
        RateUsDialog rate = closeCompleted(launcher);
        rate.submitButton.performClick();  // no star: thanks, and still not rated
        assertEquals(app.getString(R.string.thanks_to_user), ShadowToast.getTextOfLatestToast());
        pump(300);
        assertFalse(rate.isShowing());

        // A second close still prompts after the no-star submit; three stars then thank the user
        // and start nothing.
        rate = closeCompleted(launcher);
        rate.star3.performClick();
        ShadowToast.reset();
        rate.submitButton.performClick();
        assertEquals(app.getString(R.string.thanks_to_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        pump(300);

        // After the three-star submit, a third close brings no rating dialog.
        assertNull(closeCompleted(launcher));
        lc.destroy();
    }
}
