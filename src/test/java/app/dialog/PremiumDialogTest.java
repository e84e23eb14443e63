/*
 * Robolectric tests of the premium dialog, opened from the settings banner and from a gallery
 * banner, run against BillingClient's static purchase list. A test may seed that list with
 * BillingClient.addPurchase before starting the launcher. startWithBilling then reaches the tabs
 * and waits for billing to connect before the dialog is opened. tearDown clears the list, read
 * through reflection, because it is static and would carry over between tests. ConfirmDialogTest
 * reuses purchases and startWithBilling.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.telmevia.coloringbook.AppRun;
import com.telmevia.coloringbook.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import app.monetize.BillingManager;
import app.ui.fragment.SettingsFragment;
import paint.by.number.tap.coloring.lgbt.R;
import prefs.PremiumUtils;

@RunWith(RobolectricTestRunner.class)
public class PremiumDialogTest {
    private ActivityController<Launcher> run;

    @After
    public void tearDown() throws Exception {
        AppRun.stop(run);
        // Empties the static list so a purchase seeded by one test cannot complete a flow in the
        // next.
        purchases().clear();
    }

    /** The billing stand-in's static purchase list (only a test's own addPurchase fills it). */
    public static List<Purchase> purchases() throws Exception {
        // get(null) works only because the field is static; the unchecked cast takes the field to
        // hold Purchase objects.
        Field field = BillingClient.class.getDeclaredField("purchases");
        field.setAccessible(true);
        return (List<Purchase>) field.get(null);
    }

    /** Runs to the tabs until message 10004 has connected billing (on its own thread). */
    public static Launcher startWithBilling(ActivityController<Launcher> run) throws InterruptedException {
        Launcher l = AppRun.toTabs(run);
        AppRun.idle(2000);
        // Polls at most 50 times at 20 ms, about one second in all, until the BillingManager
        // singleton holds the application context. If that never happens, the loop simply ends and
        // the test goes on.
        for (int i = 0; i < 50 && BillingManager.getInstance().context != l.getApplicationContext(); i++) {
            Thread.sleep(20);
        }
        // A short idle after connecting lets work posted back to the main looper run before the
        // dialog is opened.
        AppRun.idle(100);
        return l;
    }

    private static PremiumDialog openFromSettings(SettingsFragment settings) {
        // Tapping the settings banner opens the premium dialog, which is then taken as the latest
        // shown dialog.
        settings.adBanner.performClick();
        AppRun.idle(200);
        return (PremiumDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void premiumDialogShowsThePriceAndAnUnpaidFlowLeavesAdsOn() throws Exception {
        run = AppRun.start();
        Launcher l = startWithBilling(run);
        SettingsFragment settings = (SettingsFragment) l.pagerAdapter.getItem(2);
        PremiumDialog dialog = openFromSettings(settings);
        // With no purchase seeded, the buy tap does not complete: the dialog stays open, premium
        // stays unset and the banner stays visible.
        assertEquals("$4.99", dialog.buyLabel.getText().toString());
        dialog.buyButton.performClick();
        AppRun.idle(300);
        assertTrue(dialog.isShowing());
        assertFalse(PremiumUtils.isPremium(l));
        assertEquals(View.VISIBLE, settings.adBanner.getVisibility());
    }

    @Test
    public void aPaidPurchaseSetsPremiumHidesTheBannerAndTurnsAdsOff() throws Exception {
        // An unacknowledged premium purchase lets the buy flow complete, so the test expects it
        // acknowledged afterwards.
        BillingClient.addPurchase("premium", false);
        run = AppRun.start();
        Launcher l = startWithBilling(run);
        SettingsFragment settings = (SettingsFragment) l.pagerAdapter.getItem(2);
        PremiumDialog dialog = openFromSettings(settings);
        dialog.buyButton.performClick();
        AppRun.idle(300);
        assertTrue(purchases().get(0).isAcknowledged());
        assertFalse(dialog.isShowing());
        assertTrue(PremiumUtils.isPremium(l));
        assertEquals(l.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.adBanner.getVisibility());
        // ads off: the exit dialog keeps its ad slot empty
        l.onBackPressed();
        AppRun.idle(300);
        assertEquals(View.GONE, ((ExitAppDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ads_native).getVisibility());
    }

    @Test
    public void anOwnedPremiumIsRestoredFromTheGalleryBanner() throws Exception {
        // A purchase that is already acknowledged counts as owned, and the buy tap must restore
        // premium from it.
        BillingClient.addPurchase("premium", true);
        run = AppRun.start();
        Launcher l = startWithBilling(run);
        SettingsFragment settings = (SettingsFragment) l.pagerAdapter.getItem(2);
        app.ui.fragment.GalleryFragment gallery = (app.ui.fragment.GalleryFragment) l.pagerAdapter.getItem(0);
        // bundled banner 2 is type 5: the premium dialog
        new app.ui.fragment.BannerClickListener((app.ui.fragment.BannerAdapter) gallery.bannerAdapter, 1).onClick(gallery.bannerView);
        AppRun.idle(200);
        PremiumDialog dialog = (PremiumDialog) ShadowDialog.getLatestDialog();
        dialog.buyButton.performClick();
        AppRun.idle(300);
        assertFalse(dialog.isShowing());
        assertTrue(PremiumUtils.isPremium(l));
        assertEquals(View.GONE, settings.adBanner.getVisibility());
    }
}
