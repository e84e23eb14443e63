// Stand-in for Play Billing (com.android.billingclient:billing), which needs the Play Store: it connects, returns
// product details for the app's own product ids, reports no purchases and answers a purchase flow as not paid.
// Only a test's own call to addPurchase puts a purchase into it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    /**
     * Fixed prices; the real client gets them from the Play Store.
     */
    static final String[][] PRODUCTS = {{"premium", "$4.99"}, {"hints_pack1", "$0.99"}, {"hints_pack2", "$1.99"},
            {"hints_pack3", "$3.99"}, {"hints_pack4", "$7.99"}, {"hints_pack5", "$14.99"}};
    static final List<Purchase> purchases = new ArrayList<>();

    /** For tests only: the store then reports this product as paid (acknowledged = bought before). */
    public static void addPurchase(String productId, boolean acknowledged) {
        purchases.add(new Purchase(productId, productId + "-token-" + purchases.size(), acknowledged));
    }

    final PurchasesUpdatedListener listener;
    final Handler handler = new Handler(Looper.getMainLooper());

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here.
        return new Builder();
    }

    public static class Builder {
        PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK on the main looper; the real client can fail to connect.
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            for (String[] product : PRODUCTS) {
                if (product[0].equals(p.productId)) {
                    list.add(new ProductDetails(product[0], product[1]));
                }
            }
        }
        handler.post(() -> detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Only the first product is read and no purchase screen is shown: no matching purchase
        // gives USER_CANCELED, and an acknowledged one gives ITEM_ALREADY_OWNED.
        String id = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase owned = null;
        for (Purchase p : purchases) {
            if (p.productId.equals(id)) {
                owned = p;
            }
        }
        int code = owned == null ? BillingResponseCode.USER_CANCELED
                : owned.acknowledged ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.OK;
        List<Purchase> paid = code == BillingResponseCode.OK ? Collections.singletonList(owned) : null;
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(code), paid));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Purchase p = find(params.purchaseToken);
        if (p != null) {
            p.acknowledged = true;
        }
        int code = p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Purchase p = find(params.purchaseToken);
        // Removes the purchase from the static list, which all tests share.
        purchases.remove(p);
        int code = p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    static Purchase find(String token) {
        for (Purchase p : purchases) {
            if (p.purchaseToken.equals(token)) {
                return p;
            }
        }
        return null;
    }
}
