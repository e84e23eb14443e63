/*
 * Robolectric test of the preview dialog for a finished picture. It marks p001 as finished,
 * launches to the tabs, taps the picture's cover and expects the dialog in download mode. Saving
 * must close the dialog, show the success toast and write both the export file and the save file.
 * The share button must start a chooser wrapping a send intent with a stream. tapInGallery is used
 * for both taps and resets the click debounce each time; tearDown passes the id to
 * ArtTestSupport.forget.
 */
package app.preview;

import static com.telmevia.coloringbook.ArtTestSupport.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.ArtTestSupport;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.item.CommonData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.coloring.support.AppUtils;
import app.coloring.support.PathHelper;
import app.ui.fragment.GalleryFragment;
import app.ui.fragment.ThemesFragment;
import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {
    static final String ID = "p001";
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ArtTestSupport.forget(ID);
    }

    /** Taps the picture's cover in the gallery's first page. */
    static PreviewDialog tapInGallery(Launcher launcher) {
        // Clearing the last click time stops the debounce from dropping a tap that closely follows
        // the previous one.
        AppUtils.INSTANCE.setLastClickTime(0);
        GalleryFragment gallery = (GalleryFragment) launcher.pagerAdapter.pages.get(0);
        RecyclerView list = ((ThemesFragment) gallery.pagerAdapter.fragments.get(0)).recyclerView;
        // Only laid out rows are scanned. A row matches when its cover's tag is a CommonData whose
        // item id is the picture id.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cover = list.getChildAt(i).findViewById(R.id.frg_explore_item_image);
            if (cover != null && cover.getTag() instanceof CommonData && ID.equals(((CommonData) cover.getTag()).getItemId())) {
                cover.performClick();
                return (PreviewDialog) ShadowDialog.getLatestDialog();
            }
        }
        // Reaching this line means no laid out row held the picture.
        throw new AssertionError(ID + " is not in the gallery");
    }

    @Test
    public void completedPictureInListOpensDownloadPreviewThatSavesAndShares() throws Exception {
        ArtTestSupport.forgetShareRoots();
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AppUtils.requestStoragePermission(plain, 0)); // not granted yet: the system is asked
        assertEquals("android.permission.READ_MEDIA_IMAGES", shadowOf(plain).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is made on the application, so permission checks made later from the launcher
        // pass.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ArtTestSupport.finish(app, ID);
        ActivityController<Launcher> lc = ArtTestSupport.launchToTabs();
        Launcher launcher = lc.get();
        PreviewDialog preview = tapInGallery(launcher);
        assertTrue(preview.isShowing() && preview.downloadMode);
        assertEquals(app.getString(R.string.download),
                ((TextView) preview.findViewById(R.id.preview_continue_label)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_share).getVisibility());
        // Waits up to 2000 ms for the paint data to load with nine filled entries, the count
        // expected for the finished picture.
        assertTrue(pumpUntil(2000, () -> preview.paintView.paintData != null && preview.paintView.paintData.filled.size() == 9));

        preview.findViewById(R.id.preview_continue).performClick();
        // The dialog is expected to close once saving is done, which can take up to 3000 ms; only
        // then are the toast and the two files checked.
        assertTrue(pumpUntil(3000, () -> !preview.isShowing()));
        assertEquals(app.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(PathHelper.getExportPath(ID)).exists());
        assertTrue(new File(PathHelper.getSavePath(app, ID)).exists());

        // Clears earlier started activities so that the next one read is the share chooser.
        shadowOf(launcher).clearNextStartedActivities();
        tapInGallery(launcher).findViewById(R.id.preview_share).performClick();
        Intent[] chooser = new Intent[1];
        // The lambda stores each polled intent in the one-element array, so the first non-null one
        // is kept for the asserts after the wait.
        assertTrue(pumpUntil(3000, () -> (chooser[0] = shadowOf(launcher).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The launcher controller is destroyed here because tearDown only forgets the picture.
        lc.destroy();
    }
}
