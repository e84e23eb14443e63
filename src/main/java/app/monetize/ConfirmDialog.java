/*
 * Shop dialog that shows the ShopCatalog packs in a three-column grid, a premium entry for users
 * who are not premium, and a close button. While it is open it listens on the EventBus for
 * purchase events. Code 1 reports a billing connection failure, code 2 delivers product details
 * that refresh the grid, and every other code goes to PurchaseResultHandler. onCreate registers
 * with the bus and dismiss unregisters, so the two must stay paired.
 */
package app.monetize;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.telmevia.coloringbook.item.PurchaseEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.colorpick.ShopAdapter;
import prefs.PremiumUtils;
import purchase.PurchaseResultHandler;
import ui.ViewPressHelper;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * The shop: the packs of ShopCatalog with their billing prices, a premium entry and a close button.
 */
public class ConfirmDialog extends Dialog {
    public final Activity activity;
    public Listener listener;
    public PurchaseResultHandler resultHandler;
    public ShopAdapter adapter;

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
        this.resultHandler = new PurchaseResultHandler(null, activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // ShopAdapter is given a quarter of the screen width in pixels, for example 270 on a
        // 1080-pixel-wide screen.
        adapter = new ShopAdapter(activity, activity.getResources().getDisplayMetrics().widthPixels / 4);
        adapter.items.addAll(ShopCatalog.getInstance().shopItems);
        RecyclerView list = findViewById(R.id.shop_list);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(adapter);
        View premium = findViewById(R.id.shop_premium);
        // Premium status is read once, at creation, so the entry stays visible if premium is
        // bought while the dialog is open.
        premium.setVisibility(PremiumUtils.isPremium(activity) ? View.GONE : View.VISIBLE);
        premium.setOnClickListener(new DialogClickListener(this));
        new ViewPressHelper().attach(findViewById(R.id.shop_close), new DialogDismissListener(this));
        EventBus.getDefault().register(this);
        // When ShopCatalog already holds product details, no query is made. Otherwise the reply
        // arrives later as a code 2 event in onPurchaseResponse.
        if (ShopCatalog.getInstance().productDetails == null) {
            BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering stops a dismissed dialog from receiving purchase events, and the bus stops
        // holding it as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity event) {
        if (event.getCode() == 1) {
            Toast.makeText(activity, R.string.gp_connection_fail, Toast.LENGTH_LONG).show();
        } else if (event.getCode() == 2) {
            // The event's params are cast unchecked to the product-detail list. They replace the
            // catalog's shared cache, so later dialogs skip the query, and the whole grid is
            // redrawn.
            ShopCatalog.getInstance().productDetails = (List<ProductDetails>) event.getParams();
            adapter.notifyDataSetChanged();
        } else {
            resultHandler.handle(event);
        }
    }

    /** Who opened the shop (the gallery's shop button sets one). */
    public interface Listener {
    }
}
