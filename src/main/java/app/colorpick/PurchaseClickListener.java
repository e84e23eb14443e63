/*
 * Starts the billing purchase flow for a paid shop item. It looks up the item's SKU in the
 * ShopCatalog singleton. When product details are found, BillingManager launches the purchase from
 * the adapter's activity; an unknown SKU leaves the tap without effect.
 */
package app.colorpick;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.telmevia.coloringbook.item.ShopItem;

import java.util.Objects;

import app.monetize.BillingManager;
import app.monetize.ShopCatalog;

public class PurchaseClickListener implements View.OnClickListener {
    public final ShopAdapter.ShopViewHolder holder;
    public final ShopItem shopItem;

    public PurchaseClickListener(ShopAdapter.ShopViewHolder holder,
                                 ShopItem shopItem) {
        this.holder = holder;
        this.shopItem = shopItem;
    }

    @Override
    public void onClick(View view) {
        ShopAdapter adapter = holder.adapter;
        String sku = shopItem.getSku();

        // holder.adapter is set to the enclosing ShopAdapter when the holder is built, so this
        // check passes for holders from ShopAdapter.
        Objects.requireNonNull(adapter);
        ProductDetails productDetails = ShopCatalog.getInstance().findProductDetails(sku);
        if (productDetails != null) {
            BillingManager.getInstance().launchPurchaseFlow(adapter.activity, productDetails);
        }
    }
}
