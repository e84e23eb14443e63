/*
 * Turns a shop event into granted hints: code 6 carries the asset itself, code 4 a billing
 * purchase whose first SKU is matched against the shop catalogue. Only an asset of type 1 is
 * granted, through ArtDao.updateHints, a toast and the callback.
 */
package purchase;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.PurchaseEntity;
import com.telmevia.coloringbook.item.PurchaseItem;
import com.telmevia.coloringbook.item.ShopItem;

import app.monetize.ShopCatalog;
import dao.ArtDao;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * Grants the hints of a bought pack (code 4) or of a pack watched through an ad (code 6).
 */
public class PurchaseResultHandler {
    public final PurchaseHelper.PurchaseCallback callback;
    public final Activity activity;

    public PurchaseResultHandler(PurchaseHelper.PurchaseCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void handle(PurchaseEntity event) {
        AssetsItem asset = null;
        if (event.getCode() == 6) {
            asset = (AssetsItem) event.getParams();
        } else if (event.getCode() == 4) {
            PurchaseItem item = (PurchaseItem) event.getParams();
            Purchase purchase = item.getPurchase();
            String sku = purchase.getSkus().get(0);
            // Grants only for item state 0 and a PURCHASED purchase; any other state leaves asset
            // null.
            if (item.getState() == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // The loop does not stop at a match, so the last shop item with this SKU wins.
                for (ShopItem shopItem : ShopCatalog.getInstance().shopItems) {
                    if (sku.equals(shopItem.getSku())) {
                        asset = shopItem.getAsset();
                    }
                }
            }
        }
        // Unknown codes, unmatched SKUs and non-type-1 assets end here without a toast or
        // callback.
        if (asset == null || asset.getType() != 1) {
            return;
        }
        ArtDao.updateHints(asset.getQuantity());
        Toast.makeText(activity, activity.getString(R.string.hints_added, asset.getQuantity()), Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
