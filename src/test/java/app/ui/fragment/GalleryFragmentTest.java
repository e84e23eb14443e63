/*
 * Robolectric tests of the gallery tab, run on a 360 by 1200 dp screen. They cover the bundled
 * items, banners and themes, data fetched from a local ContentServer, progress shown for saved
 * artworks, and fragments whose views are rebuilt. Each test sets RequestClient.BASE_URL, either
 * to a port where no server answers or to the local server. tearDown closes the screen, stops the
 * server and restores the address held in DEFAULT_SERVER. The static helpers read banner names,
 * the shown banner holder and theme names, and BannerClickListenerTest reuses them.
 */
package app.ui.fragment;

import static com.telmevia.coloringbook.TabScreen.picturesLoaded;
import static com.telmevia.coloringbook.TabScreen.shownItems;
import static com.telmevia.coloringbook.TabScreen.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.color.config.RequestClient;
import com.sun.net.httpserver.HttpServer;
import com.telmevia.coloringbook.TabScreen;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.BannerFactory;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.telmevia.coloringbook.orm.MyArt;
import com.youth.banner.Banner;
import com.youth.banner.holder.BannerImageHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.coloring.support.AppUtils;
import app.preview.PreviewDialog;
import db.OrmHelper;
import paint.by.number.tap.coloring.lgbt.R;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GalleryFragmentTest {
    /**
     * Captured at class load, before any test changes the address, so tearDown can restore it.
     */
    static final String DEFAULT_SERVER = RequestClient.BASE_URL;
    HttpServer server;
    TabScreen screen;

    @Before
    public void newProcess() {
        // The data singletons outlive a test in this JVM; a new app process starts without them.
        AllFactory.getInstance().setCategories(null);
    }

    @After
    public void tearDown() {
        if (screen != null) screen.close();
        if (server != null) server.stop(0);
        RequestClient.BASE_URL = DEFAULT_SERVER;
    }

    @Test
    public void startShowsTheBundledItemsBannersAndThemes() throws Exception {
        RequestClient.BASE_URL = "http://127.0.0.1:1"; // no server answers
        screen = TabScreen.start();

        RecyclerView items = screen.galleryPage(0).recyclerView;
        // The item ids are read only after the pictures have loaded.
        assertTrue(waitFor(() -> picturesLoaded(items)));
        assertEquals(asList("p001", "p002", "p003", "p004"), shownItems(items));
        Banner banner = screen.gallery().bannerView;
        assertEquals(asList("b1.jpg", "b2.jpg", "b3.jpg"), bannerNames(banner));
        assertEquals(asList("Animals", "Mandala"), themeNames(screen.galleryPage(1).recyclerView));
    }

    @Test
    public void serverItemsAppearAfterTheRequestTaskAndTheSavedFilesServeTheNextStart() throws Exception {
        server = ContentServer.start(0, new File("stubs/server/content"));
        // The port is read back from the server's bound address, so the base URL points at
        // whichever port the server got.
        RequestClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        screen = TabScreen.start(); // message 17 starts the request task 3 s after the splash

        RecyclerView items = screen.galleryPage(0).recyclerView;
        assertTrue(waitFor(() -> shownItems(items).contains("s001") && picturesLoaded(items)));
        // Server items come first, ahead of the four bundled ones.
        assertEquals(asList("s001", "s002", "p001", "p002", "p003", "p004"), shownItems(items));
        Banner banner = screen.gallery().bannerView;
        assertTrue(waitFor(() -> bannerNames(banner).size() == 4
                && themeNames(screen.galleryPage(1).recyclerView).contains("Ocean")));  // separate requests
        // After the server answers there are four banners: b4 first, then b1 and b2, then b5, with
        // b3 no longer listed.
        assertEquals(asList("b4.jpg", "b1.jpg", "b2.jpg", "b5.jpg"), bannerNames(banner));
        // The banner pictures come from the server setting.
        assertTrue(waitFor(() -> shownBanner(banner).imageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        assertEquals(asList("Ocean", "Animals"), themeNames(screen.galleryPage(1).recyclerView));

        // Closes the screen and the server, clears the singletons as a new process would and
        // starts again with no server. Seeing the same six items and four banners shows they were
        // read from the files saved on the first run.
        screen.close();
        server.stop(0);
        server = null;
        newProcess();
        screen = TabScreen.start();
        assertEquals(asList("s001", "s002", "p001", "p002", "p003", "p004"), shownItems(screen.galleryPage(0).recyclerView));
        assertEquals(4, BannerFactory.getInstance().getDatas().size());
    }

    @Test
    public void savedArtworksShowTheirProgressOnTheGalleryCardsAndOpenThePreview() throws Exception {
        // Clears every stored MyArt so only the two saved here exist: p001 at 40 percent and p002
        // completed.
        OrmHelper.instance.boxFor(MyArt.class).removeAll();
        TabScreen.saveArt("p001", "inprogress", 40);
        TabScreen.saveArt("p002", "completed", 100);
        RequestClient.BASE_URL = "http://127.0.0.1:1";
        screen = TabScreen.start();

        RecyclerView items = screen.galleryPage(0).recyclerView;
        // Rows follow the item order, so child 0 is p001 and child 1 is p002. Child 2 is p003,
        // which has no saved art and hides its progress.
        assertEquals("40%", ((TextView) items.getChildAt(0).findViewById(R.id.paint_item_progress_text)).getText().toString());
        assertEquals(View.VISIBLE, items.getChildAt(1).findViewById(R.id.paint_item_progress_completed).getVisibility());
        assertEquals(View.GONE, items.getChildAt(2).findViewById(R.id.paint_item_progress).getVisibility());
        AppUtils.INSTANCE.setLastClickTime(0); // a tap less than 1 s after the last one is dropped
        TabScreen.cover(items.getChildAt(0)).performClick();
        PreviewDialog preview = (PreviewDialog) ShadowDialog.getLatestDialog();
        assertEquals("p001", preview.artId);
        // An in-progress picture opens the preview in normal mode, not in download mode.
        assertFalse(preview.downloadMode);
        preview.dismiss();
    }

    /** Views built again while the fragments live on (detached and attached): a gallery page, then the gallery while server data comes in. */
    @Test
    public void galleryAndItsPagesWorkAfterTheirViewsAreBuiltAgain() {
        RequestClient.BASE_URL = "http://127.0.0.1:1"; // no server answers
        screen = TabScreen.start();
        ThemesFragment page = screen.galleryPage(0);
        FragmentManager children = screen.gallery().getChildFragmentManager();
        // Detaching and reattaching rebuilds the page's view while the fragment lives on. The page
        // must still be registered on the bus and must refill its list.
        children.beginTransaction().detach(page).commitNow();
        children.beginTransaction().attach(page).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(page));
        TabScreen.idle(2);
        assertEquals(asList("p001", "p002", "p003", "p004"), shownItems(page.recyclerView));

        FragmentManager fm = screen.launcher.getSupportFragmentManager();
        GalleryFragment gallery = screen.gallery();
        fm.beginTransaction().detach(gallery).commitNow();
        DataResponseEvent catalog = new DataResponseEvent(1, AllFactory.class.getCanonicalName());
        screen.launcher.onDataConsumer(catalog); // as the bus delivers it: no view, nothing to refresh
        // categoriesLoaded stays false while the gallery is detached and becomes true once the
        // same event is handled after reattaching.
        assertFalse(gallery.categoriesLoaded);
        fm.beginTransaction().attach(gallery).commitNow();
        screen.launcher.onDataConsumer(catalog);
        assertTrue(gallery.categoriesLoaded);
    }

    static List<String> bannerNames(Banner banner) {
        List<String> names = new ArrayList<>();
        // getRealCount leaves out the looping copies, so indexes 0 to count minus 1 are the real
        // items.
        for (int i = 0; i < banner.getRealCount(); i++) {
            names.add(((BannerFactory.BannerItem) banner.getAdapter().getData(i)).getBanner());
        }
        return names;
    }

    static BannerImageHolder shownBanner(Banner banner) {
        // The ViewPager2's first child is its inner RecyclerView. The holder at the current item
        // is the shown one, or null if that position is not laid out.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return (BannerImageHolder) pages.findViewHolderForAdapterPosition(banner.getCurrentItem());
    }

    static List<String> themeNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only laid out rows, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.theme_name)).getText().toString());
        }
        return names;
    }
}
