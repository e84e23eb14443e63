/*
 * Receives the outcome of the rewarded video shown for a locked picture. On success it records the
 * watch, counts a reward and opens the picture through ItemListAdapter.openPlayArea with ad set.
 * On an error it preloads the reward placement again, and it logs each impression.
 */
package app.colorpick;

import android.coloring.tm.monetize.MediationCaller;

import ads.AdPlacement;
import app.coloring.support.AppSettings;
import app.coloring.support.AppUtils;
import app.monetize.AdManager;
import helper.ArtHelper;

public class RewardAdCallback extends MediationCaller {
    public final String itemId;
    public final String flag;
    public final ItemListAdapter owner;

    public RewardAdCallback(ItemListAdapter owner, String itemId, String itemFlag) {
        this.owner = owner;
        this.itemId = itemId;
        this.flag = itemFlag;
    }

    @Override
    public void onAdClosed(String placement, int code) {
        super.onAdClosed(placement, code);
        // Only code 1 counts as earned: the video is marked watched, a reward is counted and the
        // item opens with ad set. Any other code is logged as a cancel.
        if (code == 1) {
            ArtHelper.markVideoWatched(owner.activity, itemId);
            AppUtils.sendEvent("enter_by_reward");
            AppSettings.getInstance().addRewardCount(1);
            ItemListAdapter.openPlayArea(owner, itemId, flag, true);
        } else {
            AppUtils.sendEventWithValue("pic_video_cancel", AdPlacement.REWARD_UNLOCK);
        }
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
        super.onAdError(errorCode, errorMsg);
        // After a failed show, the picture stays locked and a new reward ad is requested for the
        // same placement.
        AdManager.preloadReward(owner.activity, AdPlacement.REWARD_UNLOCK);
    }

    @Override
    public void onAdLoaded(String placement) {
        super.onAdLoaded(placement);
    }

    @Override
    public void onAdImpression(String placement) {
        super.onAdImpression(placement);
        // Impressions are logged under the reward unlock placement, whatever placement value is
        // passed in.
        AppUtils.sendEventWithValue("pic_video_impression", AdPlacement.REWARD_UNLOCK);
    }
}
