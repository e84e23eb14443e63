/*
 * Handles a tap on a free shop item, which is unlocked by watching an ad. If a rewarded video is
 * ready, it is shown with ConditionalRewardAdCallback. Otherwise a ready interstitial is shown
 * with InterstitialRewardCallback, or a loading toast appears, and both ad kinds are preloaded.
 */
package app.colorpick;

import android.view.View;
import android.widget.Toast;

import app.monetize.AdManager;

import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.ShopItem;

import java.util.Objects;

import ads.AdPlacement;

import paint.by.number.tap.coloring.lgbt.R;

public class FreeItemClickListener implements View.OnClickListener {
    public final ShopAdapter.ShopViewHolder holder;
    public final ShopItem shopItem;

    public FreeItemClickListener(ShopAdapter.ShopViewHolder holder,
                                 ShopItem shopItem) {
        this.holder = holder;
        this.shopItem = shopItem;
    }

    @Override
    public void onClick(View view) {
        ShopAdapter adapter = holder.adapter;
        AssetsItem assetsItem = shopItem.getAsset();
        // The holder's adapter is always its enclosing ShopAdapter, whose activity hosts the ad or
        // the toast.
        Objects.requireNonNull(adapter);
        if (!AdManager.isRewardedVideoReady(AdPlacement.REWARD_VIDEO)) {
            if (AdManager.isInterstitialReady(AdPlacement.INTERSTITIAL)) {
                AdManager.showInterstitial(adapter.activity, AdPlacement.INTERSTITIAL, new InterstitialRewardCallback(adapter,
                    assetsItem));
            } else {
                Toast.makeText(adapter.activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
            }

            // Preloading runs whether or not the interstitial was shown, so a later tap can find
            // an ad already loaded.
            AdManager.preloadBackupInterstitial(adapter.activity);

            AdManager.preloadReward(adapter.activity, AdPlacement.REWARD_VIDEO);
        } else {
            AdManager.showRewardVideo(adapter.activity, AdPlacement.REWARD_VIDEO,
                    new ConditionalRewardAdCallback(adapter, assetsItem));
        }
    }
}
