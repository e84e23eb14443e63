/*
 * Robolectric tests of the hint shop dialog, opened from the gallery's shop button. openShop
 * records the hint count, starts the launcher with billing connected and waits for the rewarded
 * video preload. tearDown puts the hint total back by the difference and clears the billing
 * purchases. The cell helper checks each pack row's layout before its views are used, so every
 * price lookup also proves the row is laid out in bounds.
 */
package app.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.telmevia.coloringbook.AppRun;
import com.telmevia.coloringbook.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.PremiumDialogTest;
import app.ui.fragment.GalleryFragment;
import dao.ArtDao;
import paint.by.number.tap.coloring.lgbt.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    private ActivityController<Launcher> run;
    private int hintsBefore;

    @After
    public void tearDown() throws Exception {
        AppRun.stop(run);
        PremiumDialogTest.purchases().clear();
        // The argument is the count before minus the count now. For example, 5 before and 31 now
        // passes -26, which brings the total back to 5.
        ArtDao.updateHints(hintsBefore - ArtDao.getHints()); // the store is shared by all tests
    }

    private ConfirmDialog openShop() throws Exception {
        hintsBefore = ArtDao.getHints();
        run = AppRun.start();
        Launcher l = PremiumDialogTest.startWithBilling(run);
        AppRun.idle(3500); // message 4 preloads the rewarded video
        GalleryFragment gallery = (GalleryFragment) l.pagerAdapter.getItem(0);
        gallery.contentView.findViewById(R.id.shop).performClick();
        AppRun.idle(300);
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /** A pack cell as the shop's own window lays it out; it must show its icon, count and button apart. */
    private static View cell(ConfirmDialog shop, int position) {
        RecyclerView list = shop.findViewById(R.id.shop_list);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so every position
        // asked for must be on screen or this line throws.
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        View icon = cell.findViewById(R.id.item_pack_icon);
        View count = cell.findViewById(R.id.item_pack_quantity);
        View buy = cell.findViewById(R.id.buy);
        // The row is measured against the list, so a row wider or taller than the list fails.
        // Inside the row, the icon bottom must not pass the quantity top, and the quantity bottom
        // must not pass the buy button top.
        assertTrue(cell.getWidth() > 0 && cell.getRight() <= list.getWidth() && cell.getHeight() > 0 && cell.getBottom() <= list.getHeight());
        assertTrue(icon.getHeight() > 0 && icon.getBottom() <= count.getTop() && count.getBottom() <= buy.getTop());
        return cell;
    }

    private static Button buy(ConfirmDialog shop, int position) {
        return cell(shop, position).findViewById(R.id.buy);
    }

    @Test
    public void shopListsThePacksWithPricesAndAFreePackWatchedAddsItsHint() throws Exception {
        ConfirmDialog shop = openShop();
        // There is one row per catalog item: six here, with the free pack at position 0 and priced
        // packs at positions 1 to 5.
        assertEquals(ShopCatalog.getInstance().shopItems.size(), shop.adapter.getItemCount());
        assertEquals(6, shop.adapter.getItemCount());
        assertEquals("$0.99", buy(shop, 1).getText().toString());
        assertEquals(" x10", ((TextView) cell(shop, 1).findViewById(R.id.item_pack_quantity)).getText().toString());
        assertEquals("$14.99", buy(shop, 5).getText().toString());
        assertEquals(shop.getContext().getString(R.string.free), buy(shop, 0).getText().toString());

        int hints = ArtDao.getHints();
        buy(shop, 0).performClick(); // the free pack: one hint for a rewarded video
        AppRun.idle(300);
        assertEquals(hints + 1, ArtDao.getHints());
        buy(shop, 0).performClick(); // the next video is still loading: the interstitial grants it
        AppRun.idle(300);
        assertEquals(hints + 2, ArtDao.getHints());
        buy(shop, 1).performClick(); // a paid pack: the stand-in answers "not paid"
        AppRun.idle(300);
        assertEquals(hints + 2, ArtDao.getHints());
        assertTrue(shop.isShowing());
    }

    @Test
    public void aPaidHintPackIsConsumedAndAddsItsHints() throws Exception {
        // A seeded purchase for hints_pack2 lets the pack at position 2 complete. It grants 25
        // hints, and the purchase is consumed, which leaves the list empty.
        BillingClient.addPurchase("hints_pack2", false);
        ConfirmDialog shop = openShop();
        int hints = ArtDao.getHints();
        buy(shop, 2).performClick();
        AppRun.idle(300);
        assertEquals(hints + 25, ArtDao.getHints());
        assertEquals(shop.getContext().getString(R.string.hints_added, 25), ShadowToast.getTextOfLatestToast());
        assertTrue(PremiumDialogTest.purchases().isEmpty()); // consumed
    }
}
