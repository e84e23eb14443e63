package app.colorpick;

import android.coloring.tm.monetize.MediationCaller;

import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.PurchaseEntity;

public class RewardAdCallback2 extends MediationCaller {

    public final AssetsItem asset;

    /**
     * The adapter argument is not stored.
     */
    public RewardAdCallback2(ShopAdapter view, AssetsItem asset) {
        this.asset = asset;
    }

    @Override
    public void onAdClosed(String placement, int watchedLength) {
        super.onAdClosed(placement, watchedLength);
        // Grants the asset on every close, whatever watchedLength is.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PurchaseEntity(6, asset));
    }
}
