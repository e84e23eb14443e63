/*
 * Handles the result of consuming a purchased item. After a successful consume it logs
 * pay_success, marks the user premium when the sku is exactly premium, and posts code 4 with a
 * PurchaseItem. A purchase not in PURCHASED state logs an exc event with its state and sku
 * instead; a failed consume produces nothing.
 */
package app.monetize;

import prefs.PremiumUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.telmevia.coloringbook.events.Analysis;
import com.telmevia.coloringbook.item.PurchaseItem;

public class ConsumeListener implements ConsumeResponseListener {
    public final BillingManager manager;
    public final Purchase purchase;
    public final String sku;

    public ConsumeListener(BillingManager manager, Purchase purchase, String sku) {
        this.manager = manager;
        this.purchase = purchase;
        this.sku = sku;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PurchaseItem item = new PurchaseItem(billingResult.getResponseCode(), purchase);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                //购买成功
                Analysis.get().send("pay_success", sku);
                // This match is case-sensitive, unlike the vip or premium check in BillingManager.
                if (sku.equals("premium")) {
                    PremiumUtils.setPremium(manager.context);
                }
                BillingManager.postPurchaseEvent(manager, 4, item);
            } else {
                Analysis.get().send("exc", "PurchaseState ERR:" + purchase.getPurchaseState() + "," + sku);
            }
        }
    }
}
