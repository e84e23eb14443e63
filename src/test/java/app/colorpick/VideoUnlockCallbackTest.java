/*
 * Tests the rewarded-video unlock of a locked picture in the gallery: a tap shows RewardAdDialog
 * instead of opening PlayArea, a watched video opens it with source "src_ad_video", and the unlock
 * then sticks. With no video loaded, the unlock waits in a LoadingDialog whose seconds countdown
 * ends once a video is ready.
 */
package app.colorpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.AppRun;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.coloring.tm.monetize.APIMediation;

import ads.AdPlacement;
import app.coloring.support.AppUtils;
import app.coloring.support.PrefUtils;
import app.dialog.LoadingDialog;
import app.dialog.RewardAdDialog;
import app.monetize.AdManager;
import paint.by.number.tap.coloring.lgbt.R;

/** Bundled item p003 has xtag "video,hard": locked behind a rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class VideoUnlockCallbackTest {
    /**
     * The running app started by each test, stopped in tearDown.
     */
    private ActivityController<Launcher> run;

    @After
    public void tearDown() {
        AppRun.stop(run);
    }

    /**
     * Walks the view tree depth first until it finds a recycler view backed by ItemListAdapter
     * that holds itemId, and returns that card's view holder, or null when no such list holds the
     * item.
     */
    static ItemListAdapter.UniversalViewHolder card(View view, String itemId) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ItemListAdapter) {
            RecyclerView list = (RecyclerView) view;
            ItemListAdapter adapter = (ItemListAdapter) list.getAdapter();
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).getItemId().equals(itemId)) {
                    // Off-screen rows have no view holder, so the list is scrolled to the item and
                    // the main looper idled to lay it out before the holder is looked up.
                    list.scrollToPosition(i);
                    ShadowLooper.idleMainLooper();
                    return (ItemListAdapter.UniversalViewHolder) list.findViewHolderForAdapterPosition(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ItemListAdapter.UniversalViewHolder found = card(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent tapAndGetStarted(Launcher l, String itemId) {
        // Empty loop body: each call pops one started intent until none remain.
        while (shadowOf(l).getNextStartedActivity() != null) {
            // drop earlier starts (the notification permission request)
        }
        // the rapid-tap guard reads the wall clock, which the test's idling does not move
        AppUtils.INSTANCE.setLastClickTime(0);
        card(l.getWindow().getDecorView(), itemId).cover.performClick();
        // Gives the click's posted work time to run before the next started intent is read.
        AppRun.idle(100);
        return shadowOf(l).getNextStartedActivity();
    }

    @Test
    public void lockedPictureAsksForAVideoAndOpensAfterTheReward() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        AppRun.idle(5500); // message 4 preloads the rewarded video
        assertEquals(View.VISIBLE, card(l.getWindow().getDecorView(), "p003").adIcon.getVisibility());
        // Null: a locked picture starts no activity, it shows the reward dialog.
        assertNull(tapAndGetStarted(l, "p003"));
        RewardAdDialog ask = (RewardAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Accepting with a video preloaded leads, after the reward, to PlayArea for p003.
        ask.actionButton.performClick();
        AppRun.idle(300);
        Intent play = shadowOf(l).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), play.getComponent().getClassName());
        assertEquals("p003", play.getStringExtra("itemId"));
        assertEquals("src_ad_video", play.getStringExtra("src"));
        // unlocked for good: the next tap opens it without an ad
        AppRun.idle(1000);
        play = tapAndGetStarted(l, "p003");
        assertEquals("src_normal", play.getStringExtra("src"));
        // No second reward dialog appeared: the latest dialog is still the first one.
        assertEquals(ask, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoVideoReadyTheLoadingDialogCountsDownUntilOneLoads() {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        // a fresh ad backend (as at each start): nothing loaded yet
        APIMediation.getIns().setMediationPlat(1);
        // Neither the reward video nor the backup interstitial is ready, so the dialog's button
        // cannot play anything yet.
        assertFalse(AdManager.isRewardedVideoReady(AdPlacement.REWARD_UNLOCK));
        assertFalse(AdManager.isInterstitialReady(AdPlacement.BACKUP_INTERSTITIAL));
        assertNull(tapAndGetStarted(l, "p003"));
        ((RewardAdDialog) ShadowDialog.getLatestDialog()).actionButton.performClick();
        ShadowLooper.idleMainLooper();
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The countdown starts at 5 seconds.
        assertEquals("5", ((TextView) loading.findViewById(R.id.loading_seconds)).getText().toString());
        assertNull(shadowOf(l).getNextStartedActivity());
        // the unlock preloaded a video; the next second's tick plays it
        AppRun.idle(1200);
        assertFalse(loading.isShowing());
        Intent play = shadowOf(l).getNextStartedActivity();
        assertEquals("p003", play.getStringExtra("itemId"));
        assertEquals("src_ad_video", play.getStringExtra("src"));
        // The unlock is stored under the "sp:watch:video" preference, which now names p003.
        assertTrue(PrefUtils.getString(l, "sp:watch:video").contains("p003"));
    }
}
