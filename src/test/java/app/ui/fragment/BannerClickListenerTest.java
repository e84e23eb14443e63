/*
 * Robolectric tests of what tapping a gallery banner does for each banner type. start clears the
 * categories, points RequestClient at a port where no server answers and opens the tab screen;
 * tearDown closes the screen and restores the server address. tapBanner scrolls the carousel to a
 * real item, drains earlier started activities, taps the shown holder and returns the activity it
 * started, or null. The second test swaps in five banners of types 1, 2, 4, 5 and 6 by posting a
 * DataResponseEvent.
 */
package app.ui.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.color.config.RequestClient;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.TabScreen;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.BannerFactory;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PremiumDialog;
import app.dialog.WebAdDialog;
import purchase.PurchaseDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerClickListenerTest {
    TabScreen screen;

    @After
    public void tearDown() {
        screen.close();
        RequestClient.BASE_URL = GalleryFragmentTest.DEFAULT_SERVER;
    }

    TabScreen start() {
        AllFactory.getInstance().setCategories(null);
        // Port 1 on the local host gets no answer, so only bundled data is shown.
        RequestClient.BASE_URL = "http://127.0.0.1:1";
        return screen = TabScreen.start();
    }

    Intent tapBanner(int realPosition) {
        Banner banner = screen.gallery().bannerView;
        // The looping carousel shows real item 0 at adapter position 1.
        banner.setCurrentItem(realPosition + 1, false);
        TabScreen.idle(1);
        // Drains every pending started activity so that the one returned below comes from this
        // tap.
        while (shadowOf(screen.launcher).getNextStartedActivity() != null) { }
        // shownBanner picks the holder at the carousel's current item, which is the one just
        // scrolled to.
        GalleryFragmentTest.shownBanner(banner).itemView.performClick();
        TabScreen.idle(1);
        return shadowOf(screen.launcher).getNextStartedActivity();
    }

    @Test
    public void aPictureBannerOpensPlayAreaWithItsItem() {
        start();
        Intent intent = tapBanner(0); // bundled banner b1: type 3, p001
        assertEquals(PlayArea.class.getName(), intent.getComponent().getClassName());
        assertEquals("p001", intent.getStringExtra("itemId"));
    }

    @Test
    public void eachBannerTypeDoesWhatItSays() {
        start();
        List<BannerFactory.BannerItem> banners = new ArrayList<>();
        for (int type : new int[]{1, 2, 4, 5, 6}) {
            BannerFactory.BannerItem item = new BannerFactory.BannerItem();
            item.setBanner("b" + type + ".jpg");
            item.setType(type);
            item.setItemId("p002");
            item.setUrl("https://example.org/" + type);
            banners.add(item);
        }
        BannerFactory.getInstance().setDatas(banners);
        EventBus.getDefault().post(new DataResponseEvent(0)); // as a banner answer from the server
        TabScreen.idle(1);
        assertEquals(asList("b1.jpg", "b2.jpg", "b4.jpg", "b5.jpg", "b6.jpg"), GalleryFragmentTest.bannerNames(screen.gallery().bannerView));

        Dialog before = ShadowDialog.getLatestDialog();
        // Type 1 neither starts an activity nor opens a dialog: the latest dialog is still the one
        // from before the tap.
        assertNull(tapBanner(0));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(tapBanner(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebAdDialog);
        // Type 4 starts a view intent carrying the url set for that banner.
        Intent view = tapBanner(2);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/4", view.getDataString());
        tapBanner(3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
        tapBanner(4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
