/*
 * Drives Google Play Billing: it queries in-app product details, launches purchase flows, and
 * handles purchase updates by acknowledging vip or premium purchases and consuming all others.
 * Results reach the UI as PurchaseEntity events on the default EventBus. Code 2 carries a product
 * list, 1 an empty query, 5 an already-owned item, and 4 a success posted by AcknowledgeListener
 * or ConsumeListener. billingClient and context are not assigned anywhere in this class.
 */
package app.monetize;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.telmevia.coloringbook.item.PurchaseEntity;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import paint.by.number.tap.coloring.lgbt.R;

import org.greenrobot.eventbus.EventBus;

public class BillingManager {
    public static BillingManager instance;
    public BillingClient billingClient;
    public Context context;

    /**
     * Creates the shared instance on the first call; its fields start null.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Only the first sku of each purchase decides its path. vip or premium, in any letter case, is
     * acknowledged if it is purchased and not yet acknowledged. Every other sku is consumed
     * whatever its state, and ConsumeListener then checks the state.
     */
    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            int code = billingResult.getResponseCode();

            // An OK result with a null list, or any code other than OK or ITEM_ALREADY_OWNED, such
            // as a user cancel, posts nothing.
            if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase != null && !purchase.getSkus().isEmpty()) {
                        String sku = purchase.getSkus().get(0);
                        if (sku.equalsIgnoreCase("vip") || sku.equalsIgnoreCase("premium")) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                                billingClient.acknowledgePurchase(acknowledgeParams,
                                        new AcknowledgeListener(BillingManager.this, purchase, sku));
                            }
                        } else {
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                            ConsumeListener listener = new ConsumeListener(BillingManager.this, purchase, sku);
                            billingClient.consumeAsync(consumeParams, listener);
                        }
                    }
                }
            } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                EventBus.getDefault().post(new PurchaseEntity(5));
            }
        }
    };

    /**
     * Requests details for every id as an in-app product and returns quietly if billingClient is
     * unset. The callback posts code 2 with the list when it is non-empty and code 1 otherwise,
     * without looking at the response code.
     */
    public void queryProducts(List<String> productIds) {
        if (billingClient == null) {
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String id : productIds) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();
        ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                if (list != null && !list.isEmpty()) {
                    postPurchaseEvent(BillingManager.this, 2, list);
                } else {
                    EventBus.getDefault().post(new PurchaseEntity(1));
                }
            }
        };
        billingClient.queryProductDetailsAsync(params, listener);
    }
    public static void postPurchaseEvent(BillingManager manager, int code, Object data) {
        PurchaseEntity entity = new PurchaseEntity(code, data);
        EventBus.getDefault().post(entity);
    }
    /**
     * Starts the Play purchase flow for one product, but shows a pay_fail_br toast instead when
     * the network country ISO code is br or the currency symbol is R$. A null productDetails
     * returns at once.
     */
    public void launchPurchaseFlow(Activity activity, ProductDetails productDetails) {
        if (productDetails == null) {
            return;
        }
        String currencyCode = "";
        // Any exception here, such as a product with no one-time offer details, leaves
        // currencyCode empty, so only the network country decides. getSymbol uses the default
        // locale, so whether R$ matches depends on that locale.
        try {
            currencyCode = Currency.getInstance(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()).getSymbol();
        } catch (Exception e) {
        }
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        boolean isBr = telephonyManager.getNetworkCountryIso().equals("br") || currencyCode.equalsIgnoreCase("R$");

        if (isBr) {
            String text = activity.getResources().getString(R.string.pay_fail_br);
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        } else {
            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build();
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsImmutableList = ImmutableList.of(productDetailsParams);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsImmutableList).build();
            billingClient.launchBillingFlow(activity, flowParams);
        }
    }
}
