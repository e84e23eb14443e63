/*
 * Handles the close of an interstitial shown in place of a rewarded video. After the base close
 * handling, it posts the stored asset on the default EventBus as a PurchaseEntity built with 6.
 */
package app.colorpick;

import android.coloring.tm.monetize.MediationCaller;

import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.PurchaseEntity;

public class InterstitialRewardCallback extends MediationCaller {

    public final AssetsItem asset;

    public InterstitialRewardCallback(ShopAdapter adapter, AssetsItem asset) {
        this.asset = asset;
    }

    @Override
    public void onAdClosed(String placement, int code) {
        super.onAdClosed(placement, code);
        // Grants the asset on every close, whatever code is.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PurchaseEntity(6, asset));
    }
}
