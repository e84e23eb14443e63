/*
 * Drives PlayArea, the painting screen, end to end under Robolectric. It covers opening from a
 * gallery card or a direct intent, filling regions by simulated taps, colour switching, hints and
 * the rewarded ad, saving progress on exit, completing a picture, and downloading an unbundled
 * package from a local content server. Each test clears the stored art for p002 and s001 before
 * and after, restores the hint count and resets the mediation platform, so state does not leak
 * between tests. Every PlayArea opened is kept in opened and destroyed in tearDown. Waits use pump
 * and pumpUntil, and each test asserts pumpUntil's boolean result.
 */
package com.telmevia.coloringbook;

import static com.telmevia.coloringbook.ArtTestSupport.pump;
import static com.telmevia.coloringbook.ArtTestSupport.pumpUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.coloring.tm.monetize.APIMediation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.color.config.RequestClient;
import com.sun.net.httpserver.HttpServer;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.orm.MyArt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.AdPlacement;
import app.coloring.support.PathHelper;
import app.coloring.support.PrefUtils;
import app.colorpick.ColorPickAdapter;
import app.colorpick.ItemListAdapter;
import app.dialog.ExitGameDialog;
import app.dialog.RewardDialog;
import app.monetize.AdManager;
import app.ui.fragment.GalleryFragment;
import app.ui.fragment.ThemesFragment;
import dao.ArtDao;
import model.PaintData;
import palette.ColorPair;
import paint.by.number.tap.coloring.lgbt.R;
import server.ContentServer;

/** Bundled p002 (480x480, 3x3 squares): purple (1) regions 0,5,7; orange (2) 1,3,8; green (3) 2,4,6. */
@RunWith(RobolectricTestRunner.class)
public class PlayAreaTest {
    /**
     * The hex strings match p002's palette as listed in the class comment; ID is the bundled
     * picture, while s001 and s002 are not bundled.
     */
    static final String ID = "p002", PURPLE = "#8e24aa", ORANGE = "#fb8c00", GREEN = "#43a047";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller made by open, destroyed in tearDown even when a test fails partway.
     */
    final List<ActivityController<PlayArea>> opened = new ArrayList<>();
    /**
     * Stays null in tests that never start Launcher.
     */
    ActivityController<Launcher> run;
    /**
     * The hint count before the test, so tearDown can put back the difference.
     */
    int hints;

    @Before
    public void setUp() {
        ArtTestSupport.forget(ID, "s001");
        hints = ArtDao.getHints();
    }

    @After
    public void tearDown() {
        for (ActivityController<PlayArea> c : opened) c.destroy();
        AppRun.stop(run);
        ArtTestSupport.forget(ID, "s001");
        // updateHints takes a delta; for example, 5 hints at the start and 3 now gives +2, which
        // restores 5.
        ArtDao.updateHints(hints - ArtDao.getHints());
        APIMediation.getIns().setMediationPlat(1); // no ad left loaded for other tests
    }

    /** Starts PlayArea as Android would for this intent; its window counts as visible (Lottie plays). */
    PlayArea open(Intent intent) {
        ActivityController<PlayArea> c = Robolectric.buildActivity(PlayArea.class, intent).setup();
        opened.add(c);
        // Reflection is needed because dispatchAppVisibility is not public; setup() alone does not
        // mark the window visible.
        ReflectionHelpers.callInstanceMethod(c.get().getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        return c.get();
    }

    PlayArea loaded(PlayArea p) throws Exception {
        // Loading ends when loadingCover is GONE; after 10000 pumpUntil gives up and the assertion
        // fails.
        assertTrue(pumpUntil(10000, () -> p.loadingCover.getVisibility() == View.GONE));
        return p;
    }

    /** The intent ItemListAdapter.openPlayArea builds. */
    PlayArea openLoaded(String itemId) throws Exception {
        // Only itemId varies; src, g_flag and K_FROM_THEMES fix a free open that does not come
        // from themes.
        return loaded(open(new Intent(app, PlayArea.class).putExtra("src", "src_normal").putExtra("g_flag", "free")
                .putExtra("K_FROM_THEMES", false).putExtra("itemId", itemId)));
    }

    /**
     * Looks up the card's view holder in the gallery's first themes page by item id. It returns
     * null when the id is not in the adapter or its row is not bound, which the progress-card wait
     * depends on.
     */
    static ItemListAdapter.UniversalViewHolder card(Launcher l, String itemId) {
        // Launcher's pager page 0 is the GalleryFragment, whose own pager page 0 is the
        // ThemesFragment holding the list.
        RecyclerView list = ((ThemesFragment) ((GalleryFragment) l.pagerAdapter.pages.get(0)).pagerAdapter.fragments.get(0)).recyclerView;
        List<?> items = ((ItemListAdapter) list.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (((CommonData) items.get(i)).getItemId().equals(itemId)) {
                return (ItemListAdapter.UniversalViewHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    /** Taps the gallery card; returns the PlayArea intent started for result 1111. */
    Intent tapCard(Launcher l, String itemId) {
        // Robolectric records the startActivityForResult call without launching PlayArea, so
        // callers open it themselves with the returned intent.
        card(l, itemId).cover.performClick();
        AppRun.idle(100);
        ShadowActivity.IntentForResult started = shadowOf(l).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        assertEquals(PlayArea.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /** A finger tap on the centre of a region of the shown picture. */
    static void tap(PlayArea p, int region) throws Exception {
        OilPaintImageView v = p.paintView;
        Rect r = v.paintData.regions.get(region);
        // The mapping assumes the picture is fitted and centred, with scale s the smaller ratio.
        // For example, a 1080x1500 view and a 480x480 picture give s = 2.25, so the picture is
        // 1080x1080 with a 210 px top margin.
        float s = Math.min(v.getWidth() / (float) v.paintData.width, v.getHeight() / (float) v.paintData.height);
        // Region centre in picture pixels times s, plus the margin. In that example, region 0
        // (0..160, centre 80) lands at x = 180 and y = 210 + 180 = 390.
        float x = (v.getWidth() - v.paintData.width * s) / 2 + r.exactCenterX() * s;
        float y = (v.getHeight() - v.paintData.height * s) / 2 + r.exactCenterY() * s;
        long now = SystemClock.uptimeMillis();
        // Down and up share the same point, 50 ms apart, so there is no movement between them.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the work posted by the fill run.
        pump(100);
    }

    /**
     * Returns null if that palette row is not bound.
     */
    static ColorPickAdapter.ColorPickViewHolder cell(PlayArea p, int index) {
        return (ColorPickAdapter.ColorPickViewHolder) p.paletteList.findViewHolderForAdapterPosition(index);
    }

    /**
     * Looks up the colour by hex string; tests read the item's finished and selected flags
     * directly.
     */
    static PaintData.ColorItem colour(PlayArea p, String color) {
        return p.paintView.paintData.findColor(color);
    }

    @Test
    public void galleryTapOpensPlayAreaWithThePictureAndItsNumberedPalette() throws Exception {
        // The mosaic pair picked in settings.
        PrefUtils.putString(app, "p_first_color", "#c8e6c9");
        PrefUtils.putString(app, "p_second_color", "#81c784");
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        PlayArea p = open(tapCard(l, ID));
        assertEquals(ID, p.itemId);
        // Progress rising above 0 while the cover still shows confirms the loading stage is
        // visible before it ends.
        assertTrue(pumpUntil(3000, () -> p.loadingProgress.getProgress() > 0));
        assertEquals(View.VISIBLE, p.loadingCover.getVisibility());
        loaded(p);
        assertEquals(100, p.loadingProgress.getProgress());
        assertEquals(9, p.paintView.paintData.regions.size());
        assertNotNull(ReflectionHelpers.getField(p.paintView, "bitmap")); // the rendered picture

        assertEquals(3, p.paletteList.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Palette cells are numbered from 1 in adapter order, matching the numbers in the
            // class comment.
            assertEquals(String.valueOf(i + 1), cell(p, i).numberText.getText().toString());
            assertEquals(View.VISIBLE, cell(p, i).numberText.getVisibility());
        }
        // With nothing filled, the first palette colour, purple, starts selected.
        assertEquals(PURPLE, p.selectedColor);
        // The picture is drawn with the mosaic pair on the selected colour's unfilled regions (pixels
        // can't be read here: only Robolectric's legacy graphics share the one ObjectBox sandbox).
        ColorPair mosaic = ReflectionHelpers.getField(p.paintView.paintThread, "mosaic");
        assertEquals("#c8e6c9", mosaic.firstColor);
        assertEquals("#81c784", mosaic.secondColor);
        assertEquals(PURPLE, ReflectionHelpers.getField(p.paintView.paintThread, "selected"));
    }

    @Test
    public void pickedColourFillsOnlyItsRegionsAndAFinishedColourSwitchesToTheNext() throws Exception {
        PlayArea p = openLoaded(ID);
        Vibrator vibrator = (Vibrator) p.getSystemService(Application.VIBRATOR_SERVICE);
        // Cell 1 is orange, number 2.
        cell(p, 1).itemView.performClick();
        pump(100);
        assertEquals(ORANGE, p.selectedColor);
        assertEquals(ORANGE, p.paintView.selectedColor);

        tap(p, 0); // purple region: wrong colour
        // A tap with the wrong colour fills nothing.
        assertTrue(p.paintView.paintData.filled.isEmpty());

        PrefUtils.putBoolean(app, "p_vibrator_open", false); // settings switch off
        tap(p, 1);
        assertEquals(asList(1), p.paintView.paintData.filled);
        // The shadow vibrator reports the last vibration length; 0 shows the switched-off setting
        // suppressed it.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        PrefUtils.putBoolean(app, "p_vibrator_open", true);
        tap(p, 3);
        // With the switch on, a correct fill vibrates for 30 ms.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        assertFalse(colour(p, ORANGE).finished);

        // Region 8 is orange's last unfilled region (1, 3, 8), so orange becomes finished.
        tap(p, 8);
        assertTrue(colour(p, ORANGE).finished);
        // The palette's finish animation ends; auto switch (on by default) selects the next colour.
        assertTrue(pumpUntil(5000, () -> GREEN.equals(p.selectedColor)));
        assertEquals(GREEN, p.paintView.selectedColor);
        pump(100);
        // The orange cell now shows its finish icon.
        assertEquals(View.VISIBLE, cell(p, 1).finishIcon.getVisibility());
        assertTrue(colour(p, GREEN).selected);
    }

    @Test
    public void backSavesProgressTheGalleryCardShowsItAndReopeningRestoresTheFills() throws Exception {
        run = AppRun.start();
        Launcher l = AppRun.toTabs(run);
        Intent play = tapCard(l, ID);
        // Launcher is paused and stopped as if PlayArea covered it; restart and resume later bring
        // it back.
        run.pause().stop();
        PlayArea p = loaded(open(play));
        tap(p, 0);
        p.findViewById(R.id.gameplay_back_btn).performClick();
        ((ExitGameDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick(); // keep painting
        pump(300);
        assertFalse(p.isFinishing());
        tap(p, 5);
        p.findViewById(R.id.gameplay_back_btn).performClick();
        ((ExitGameDialog) ShadowDialog.getLatestDialog()).quitButton.performClick();
        assertTrue(pumpUntil(5000, p::isFinishing));
        // The same result code is fed back to Launcher below.
        assertEquals(4444, shadowOf(p).getResultCode());

        MyArt art = ArtDao.findByItemId(ID);
        assertEquals("inprogress", art.getStatus());
        // Two of nine regions filled: 2/9 = 22.2%, stored as 22.
        assertEquals(22, art.getPercent());
        // Filled region ids are kept in fill order and joined with commas.
        assertEquals("0,5", art.getFilledIds());
        // A non-empty preview image is written for the gallery card to show.
        assertTrue(new File(PathHelper.getPreviewPath(app, ID)).length() > 0);

        run.restart();
        // Delivers the result against the recorded request for 1111, as if PlayArea had returned.
        shadowOf(l).receiveResult(play, 4444, null);
        run.resume();
        // card can be null until the list rebinds, hence the null check inside the condition.
        assertTrue(pumpUntil(3000, () -> card(l, ID) != null && card(l, ID).progressLayout.getVisibility() == View.VISIBLE));
        assertEquals("22%", card(l, ID).progressText.getText().toString());

        // Reopening with the same intent restores the fills from the saved record.
        PlayArea again = loaded(open(play));
        assertEquals(asList(0, 5), again.paintView.paintData.filled);
    }

    @Test
    public void lastFillCompletesTheArtAndOpensCompleted() throws Exception {
        // Seeds an in-progress record with 8 of 9 regions filled (8/9 = 88.9%, stored as 88) and
        // orange picked.
        MyArt art = new MyArt();
        art.setItemId(ID);
        art.setStatus("inprogress");
        art.setFilledIds("0,1,2,3,4,5,6,7");
        art.setPickColor(ORANGE);
        art.setPercent(88);
        ArtDao.save(art);
        PlayArea p = openLoaded(ID);
        // The saved pick colour is restored as the selection.
        assertEquals(ORANGE, p.selectedColor);
        // Region 8 is the only one left unfilled.
        tap(p, 8);
        assertTrue(pumpUntil(5000, () -> shadowOf(p).peekNextStartedActivity() != null));

        MyArt done = ArtDao.findByItemId(ID);
        assertEquals("completed", done.getStatus());
        assertEquals(100, done.getPercent());
        assertEquals(View.GONE, p.paletteList.getVisibility()); // 8001
        assertEquals(View.GONE, p.findViewById(R.id.hint_btn).getVisibility());
        assertTrue(p.paintView.readOnly);
        Intent completed = shadowOf(p).getNextStartedActivity(); // 8002's animation -> finishAnimation()
        assertEquals(Completed.class.getName(), completed.getComponent().getClassName());
        assertEquals(ID, completed.getStringExtra("itemId"));
        assertEquals(1101, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    @Test
    public void hintPointsOutARegionAndWithNoneLeftTheRewardedAdAddsThree() throws Exception {
        // As a delta, this sets the hint count to exactly 1.
        ArtDao.updateHints(1 - ArtDao.getHints());
        PlayArea p = openLoaded(ID);
        assertEquals("1", p.hintText.getText().toString());
        p.findViewById(R.id.hint_btn).performClick();
        pump(100);
        assertEquals(0, p.paintView.hintRegion); // first purple region
        assertEquals("0", p.hintText.getText().toString());
        assertEquals(0, ArtDao.getHints());

        // Ads set up as Launcher does.
        APIMediation.getIns().setMediationPlat(1);
        AdPlacement.prepare();
        APIMediation.getIns().init(p, () -> { });
        p.findViewById(R.id.hint_btn).performClick();
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Lets the dialog's posted work run before its views are read.
        pump(500);
        View watch = dialog.findViewById(R.id.action_button);
        assertEquals("Claim +3", ((TextView) dialog.findViewById(R.id.btn_label)).getText().toString());
        ShadowToast.reset();
        watch.performClick(); // none ready yet: a toast, and one is loaded
        assertEquals(app.getString(R.string.video_loading), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ArtDao.getHints());
        // The failed claim started a load; this waits for that ad to be ready.
        assertTrue(pumpUntil(3000, () -> AdManager.isRewardedVideoReady(AdPlacement.REWARD_CLAIM)));
        // The second claim shows the rewarded ad; the dialog then closes and three hints are
        // added.
        watch.performClick();
        assertTrue(pumpUntil(3000, () -> !dialog.isShowing()));
        pump(200);
        assertEquals(3, ArtDao.getHints());
        assertEquals("3", p.hintText.getText().toString());

        assertEquals(View.GONE, dialog.findViewById(R.id.receive_message).getVisibility());
        // A dialog built with true as its last argument shows receive_message; the hint dialog
        // above was not.
        RewardDialog withMessage = new RewardDialog(p, null, true);
        withMessage.show();
        assertEquals(View.VISIBLE, withMessage.findViewById(R.id.receive_message).getVisibility());
        withMessage.dismiss();
    }

    @Test
    public void withAutoSwitchOffAFinishedColourStaysSelectedAndCannotBePickedAgain() throws Exception {
        // Set before opening so PlayArea reads the setting from the start.
        PrefUtils.putBoolean(app, "p_auto_switch_color", false);
        PlayArea p = openLoaded(ID);
        tap(p, 0);
        tap(p, 5);
        tap(p, 0); // already filled
        // A repeat tap on a filled region adds nothing.
        assertEquals(asList(0, 5), p.paintView.paintData.filled);
        tap(p, 7);
        assertTrue(colour(p, PURPLE).finished);
        // 3 s of looper time lets the finish animation end; with auto switch off, the selection
        // stays on purple.
        pump(3000);
        assertEquals(PURPLE, p.selectedColor);
        assertFalse(colour(p, ORANGE).selected);
        assertEquals(View.VISIBLE, cell(p, 0).finishIcon.getVisibility());

        cell(p, 0).itemView.performClick(); // finished colour: ignored
        pump(100);
        // Region 1 is orange, so the finished purple stays selected but fills nothing.
        tap(p, 1);
        assertEquals(asList(0, 5, 7), p.paintView.paintData.filled);
        // Picking an unfinished colour, green, still works.
        cell(p, 2).itemView.performClick();
        pump(100);
        assertEquals(GREEN, p.selectedColor);
        tap(p, 2);
        assertEquals(asList(0, 5, 7, 2), p.paintView.paintData.filled);
    }

    @Test
    public void unbundledPackageComesFromTheServerAndWithoutOneLoadingFails() throws Exception {
        // Serves files from stubs/server/content on a free port; the old base URL is put back in
        // the last finally.
        HttpServer server = ContentServer.start(0, new File("stubs/server/content"));
        String base = RequestClient.BASE_URL;
        try {
            RequestClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
            // s001 is not bundled, so it has to come from the server; its source file existing
            // afterwards shows it was stored.
            PlayArea p = openLoaded("s001");
            assertTrue(new File(PathHelper.getSourcePath(app, "s001")).exists());
            assertTrue(p.paletteList.getAdapter().getItemCount() > 0);
            assertEquals("loaded_data", ArtDao.findByItemId("s001").getStatus());
        } finally {
            server.stop(0);
        }
        try {
            ShadowToast.reset();
            // BASE_URL still names the stopped server, so s002 cannot be fetched.
            PlayArea q = open(new Intent(app, PlayArea.class).putExtra("itemId", "s002"));
            assertTrue(pumpUntil(5000, q::isFinishing));
            assertEquals(app.getString(R.string.art_load_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(4444, shadowOf(q).getResultCode());
        } finally {
            // BASE_URL is static and shared, so other tests would otherwise inherit this address.
            RequestClient.BASE_URL = base;
        }
    }
}
