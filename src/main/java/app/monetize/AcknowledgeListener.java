/*
 * Handles the result of acknowledging a non-consumable purchase. When the acknowledgement succeeds
 * and the purchase is in the PURCHASED state, it logs a pay_success analytics event for the sku.
 * It then posts a PurchaseEntity with code 4 through BillingManager.postPurchaseEvent.
 */
package app.monetize;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.telmevia.coloringbook.events.Analysis;
import com.telmevia.coloringbook.item.PurchaseItem;

public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingManager manager;
    public final Purchase purchase;
    public final String sku;

    public AcknowledgeListener(BillingManager manager, Purchase purchase, String sku) {
        this.manager = manager;
        this.purchase = purchase;
        this.sku = sku;
    }
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        // Both checks must pass; a failed acknowledgement or a purchase still pending is dropped
        // with no event and no analytics.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Analysis.get().send("pay_success", sku);
                PurchaseItem item = new PurchaseItem(billingResult.getResponseCode(), purchase);
                BillingManager.postPurchaseEvent(manager, 4, item);
            }
        }
    }
}
