/*
 * Robolectric test that tapping a theme on the gallery's second page opens ThemesDialog titled
 * with that theme and listing its items. AllFactory's static categories are cleared and
 * RequestClient.BASE_URL is changed before start, so the listed themes come from this start.
 * tearDown closes the screen and restores the default URL.
 */
package app.ui.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.color.config.RequestClient;
import com.telmevia.coloringbook.TabScreen;
import com.telmevia.coloringbook.item.AllFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class ThemesDialogTest {
    TabScreen screen;

    @After
    public void tearDown() {
        screen.close();
        RequestClient.BASE_URL = GalleryFragmentTest.DEFAULT_SERVER;
    }

    @Test
    public void aThemeOpensThemesDialogWithItsItems() throws Exception {
        AllFactory.getInstance().setCategories(null);
        RequestClient.BASE_URL = "http://127.0.0.1:1";
        screen = TabScreen.start();
        screen.gallery().viewPager.setCurrentItem(1);
        // Idling after the page switch lets the themes list build before it is read.
        TabScreen.idle(5);

        RecyclerView themes = screen.galleryPage(1).recyclerView;
        // The first theme is expected to be Animals, and the dialog's description must show the
        // same name.
        assertEquals("Animals", GalleryFragmentTest.themeNames(themes).get(0));
        themes.getChildAt(0).performClick();
        TabScreen.idle(2);

        ThemesDialog dialog = (ThemesDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Animals", dialog.descText.getText().toString());
        RecyclerView items = dialog.findViewById(R.id.topic_recycleview);
        // Item pictures load asynchronously; waitFor polls until they are in, then the ids t001
        // and t002 are checked in order.
        assertTrue(TabScreen.waitFor(() -> TabScreen.picturesLoaded(items)));
        assertEquals(asList("t001", "t002"), TabScreen.shownItems(items));
        dialog.dismiss();
    }
}
