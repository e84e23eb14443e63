/*
 * Drives the My Art "in progress" list through the app's tab screen: artworks saved beforehand
 * appear as covers, a tap opens a preview dialog, and its buttons continue, restart or delete the
 * work. The helpers chain: tap clicks the matching cover, open checks the dialog it shows, press
 * clicks a button and confirms, and the assertions read the saved record, the preview file and the
 * next started activity.
 */
package app.colorpick;

import static com.telmevia.coloringbook.TabScreen.saveArt;
import static com.telmevia.coloringbook.TabScreen.shownItems;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.TabScreen;
import com.telmevia.coloringbook.orm.MyArt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.coloring.support.AppUtils;
import app.coloring.support.PathHelper;
import app.dialog.ConfirmDialog;
import app.preview.PreviewDialog;
import app.ui.fragment.MineFragment;
import app.ui.fragment.ProgressListFragment;
import dao.ArtDao;
import db.OrmHelper;
import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class ArtListAdapterTest {
    /**
     * Set by startInMyArt; tearDown closes it, so each test must call startInMyArt first.
     */
    TabScreen screen;
    RecyclerView list;

    @Before
    public void noSavedArt() {
        OrmHelper.instance.boxFor(MyArt.class).removeAll(); // the store outlives a test in this JVM
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /** Starts the app and shows My Art's "in progress" list. */
    void startInMyArt() {
        screen = TabScreen.start();
        screen.tapTab(1);
        // The recycler view sits in the first page of My Art's own pager, which is the second page
        // of the main pager.
        list = ((ProgressListFragment) ((MineFragment) screen.launcher.pagerAdapter.pages.get(1)).pagerAdapter.getFragment(0)).recyclerView;
    }

    void tap(String itemId) {
        AppUtils.INSTANCE.setLastClickTime(0); // a tap less than 1 s after the last one is dropped
        // Drains the started-activity queue so that startedPlayArea later sees only an activity
        // this tap started.
        while (shadowOf(screen.launcher).getNextStartedActivity() != null) { }
        for (int i = 0; i < list.getChildCount(); i++) {
            View cover = TabScreen.cover(list.getChildAt(i));
            // Each cover's tag is its MyArt, so the item id picks the cover to click.
            if (((MyArt) cover.getTag()).getItemId().equals(itemId)) cover.performClick();
        }
        TabScreen.idle(1);
    }

    PreviewDialog open(String itemId) {
        tap(itemId);
        PreviewDialog preview = (PreviewDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(itemId, preview.artId);
        return preview;
    }

    /**
     * confirm answers yes in the ConfirmDialog the button opens; restart and delete need it,
     * continue does not.
     */
    void press(PreviewDialog preview, int button, boolean confirm) {
        preview.findViewById(button).performClick();
        TabScreen.idle(1);
        if (confirm) {
            ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.dialog_confirm_yes).performClick();
            TabScreen.idle(2);
            assertFalse(dialog.isShowing());
        }
    }

    String startedPlayArea() {
        Intent intent = shadowOf(screen.launcher).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("itemId");
    }

    /**
     * Deleting must remove the preview image as well as the database record, so both are checked.
     */
    static boolean previewSaved(String itemId) {
        return new File(PathHelper.getPreviewPath(RuntimeEnvironment.getApplication(), itemId)).exists();
    }

    @Test
    public void anArtworkInProgressCanBeContinuedRestartedOrDeleted() throws Exception {
        // Three saved works, so that each of the three actions has its own cover.
        saveArt("p001", "inprogress", 40);
        saveArt("p002", "inprogress", 50);
        saveArt("p003", "inprogress", 60);
        startInMyArt();

        PreviewDialog preview = open("p001");
        press(preview, R.id.preview_continue, false);
        assertFalse(preview.isShowing());
        assertEquals("p001", startedPlayArea());
        // Continue keeps both the record and the preview file.
        assertTrue(ArtDao.findByItemId("p001") != null && previewSaved("p001"));

        preview = open("p002");
        // Restart deletes the record and preview, then still opens p002 in PlayArea.
        press(preview, R.id.preview_restart, true);
        assertFalse(preview.isShowing());
        assertNull(ArtDao.findByItemId("p002"));
        assertFalse(previewSaved("p002"));
        assertEquals("p002", startedPlayArea());

        PreviewDialog deleting = open("p003");
        press(deleting, R.id.preview_delete, true);
        // Delete closes its dialog later, so the test waits for that instead of checking at once.
        assertTrue(TabScreen.waitFor(() -> !deleting.isShowing()));
        assertNull(ArtDao.findByItemId("p003"));
        assertFalse(previewSaved("p003"));
        // Delete starts no activity, and the list shrinks to the one untouched work.
        assertNull(shadowOf(screen.launcher).getNextStartedActivity());
        assertEquals(asList("p001"), shownItems(list));
        assertNotNull(ArtDao.findByItemId("p001"));
    }

    @Test
    public void tappingAnArtworkDeletedMeanwhileReloadsTheListInsteadOfOpeningIt() throws Exception {
        saveArt("p003", "inprogress", 10);
        startInMyArt();
        assertEquals(asList("p003"), shownItems(list));

        AppUtils.deleteArtworkFiles(RuntimeEnvironment.getApplication(), "p003"); // e.g. from the gallery's preview
        Object dialogBefore = ShadowDialog.getLatestDialog();
        tap("p003");
        // No new dialog was shown: the tap found the work gone.
        assertSame(dialogBefore, ShadowDialog.getLatestDialog());
        // Instead, the list reloaded from storage and came back empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility()); // its empty view shows instead
    }
}
