/*
 * Handles the close of a rewarded video shown from the shop. It runs the base close handling,
 * then, depending on the close code, posts the stored asset on the default EventBus as a
 * PurchaseEntity built with 6.
 */
package app.colorpick;

import android.coloring.tm.monetize.MediationCaller;

import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.PurchaseEntity;

public class ConditionalRewardAdCallback extends MediationCaller {

    public final AssetsItem asset;

    public ConditionalRewardAdCallback(ShopAdapter adapter, AssetsItem asset) {
        this.asset = asset;
    }

    @Override
    public void onAdClosed(String placement, int code) {
        super.onAdClosed(placement, code);
        // Grants only when code is exactly 1. Any other value closes without a grant.
        if (code == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PurchaseEntity(6, asset));
        }
    }
}
