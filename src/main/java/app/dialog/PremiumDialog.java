/*
 * Sells the one-time "premium" product. Cancelation is blocked, so only the close button or a
 * billing result closes the dialog. onCreate subscribes to EventBus and either shows the cached
 * "premium" price or asks BillingManager to query the catalog. PurchaseEntity events then drive
 * the rest on the main thread: code 1 shows a connection toast, 2 stores the product list and
 * shows the price, 4 handles a purchase and 5 a restore. dismiss unsubscribes.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.item.PurchaseEntity;
import com.telmevia.coloringbook.item.PurchaseItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.monetize.BillingManager;
import app.monetize.ShopCatalog;
import prefs.PremiumUtils;
import app.coloring.support.AppUtils;
import app.coloring.support.ViewAnimations;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file PremiumDialog.java
 * @brief Dialog for buying the premium product
 */
public class PremiumDialog extends BaseDialog {
    public ProductDetails productDetails; // product details
    public final Activity activity; // activity
    public LinearLayout buyButton; // layout for buying premium
    public TextView buyLabel; // label for buy button

    public ImageView closeButton; // close button

    /**
     * Constructor
     * @param context
     */
    public PremiumDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        // Set in the constructor, so the findViewById calls in onCreate find the views.
        setContentView(R.layout.dialog_premium);
        setCancelable(false);
    }

    /**
     * Shows the price and lets the buy button start the purchase flow
     */
    public final void showPrice() {
        // Both callers assign productDetails from ShopCatalog right before calling, and it must
        // carry one-time offer details for the formatted price.
        buyLabel.setText(
                productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()
        );
        // The purchase click handler is installed only once a price is known.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each buy tap counts toward Launcher.clickCount, like the close button.
                Launcher.clickCount = Launcher.clickCount + 1;
                BillingManager.getInstance().launchPurchaseFlow(activity, productDetails);
            }
        });
        ViewAnimations.animate(closeButton, 2500);
    }

    /**
     * Dismisses the dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the dialog and loads the premium product
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Registered before the query below, so the response event for that query finds this
        // subscriber.
        EventBus.getDefault().register(this);
        closeButton = findViewById(R.id.close);
        buyLabel = findViewById(R.id.shop_vip_buy_label);
        buyButton = findViewById(R.id.shop_vip_buy);
        closeButton.setOnClickListener(new PremiumCloseListener(this));
        // A null or empty catalog triggers a query, and the price appears later when the code 2
        // event arrives.
        if (ShopCatalog.getInstance().productDetails == null || ShopCatalog.getInstance().productDetails.size() == 0) {
            BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
        } else {
            productDetails = ShopCatalog.getInstance().findProductDetails("premium");
            showPrice();
        }
    }

    // Handle billing responses
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity event) {
        if (event == null) {
            return;
        }
        event.getCode();

        int responseCode = event.getCode();
        // Codes other than 1, 2, 4 and 5 are ignored.
        if (responseCode != 1) {
            if (responseCode != 2) {
                if (responseCode != 4) {
                    // Sets the flag only when not yet premium, so repeated restore events log
                    // "pay_restore" at most once; the dialog closes either way (settings may have
                    // set the flag from the same event first).
                    if (responseCode == 5) {
                        if (!PremiumUtils.isPremium(getContext())) {
                            PremiumUtils.setPremium(getContext());
                            getContext();
                            AppUtils.sendEvent("pay_restore");
                        }
                        dismiss();
                    }
                } else {
                    // Code 4 params are expected to be a PurchaseItem; the first SKU of the
                    // purchase decides whether premium is granted.
                    PurchaseItem purchaseItem = (PurchaseItem) event.getParams();
                    Purchase purchase = purchaseItem.getPurchase();
                    String productId = purchase.getSkus().get(0);
                    // Both states must match; otherwise the event is dropped and the dialog stays
                    // open.
                    if (purchaseItem.getState() == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        Toast.makeText(activity, R.string.buy_success, Toast.LENGTH_LONG).show();
                        // The success toast shows for any purchased product, but only "premium"
                        // sets the flag; the dialog closes in both cases.
                        if (productId.equals("premium")) {
                            PremiumUtils.setPremium(getContext());
                        }
                        dismiss();
                    }
                }
            } else {
                // Code 2 params are cast to the product list and replace the shared catalog in
                // ShopCatalog, so other readers see it too.
                buyButton.setClickable(true);
                // init product lists
                ShopCatalog.getInstance().productDetails = (List<ProductDetails>) event.getParams();
                productDetails = ShopCatalog.getInstance().findProductDetails("premium");
                showPrice();
            }
        } else {
            // Code 1 only shows a toast; the dialog stays open so the user can close it.
            Toast.makeText(activity, R.string.gp_connection_fail, Toast.LENGTH_LONG).show();
        }
    }
}
