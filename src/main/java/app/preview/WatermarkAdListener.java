/*
 * Reacts to the user agreeing to remove the preview's watermark by showing the rewarded ad.
 */
package app.preview;

import android.coloring.tm.monetize.MediationCaller;
import android.view.View;

import ads.AdPlacement;

import app.dialog.BaseDialog;

import app.monetize.AdManager;

import app.coloring.support.AppUtils;
import app.coloring.support.PrefUtils;

public class WatermarkAdListener implements BaseDialog.Callback {

   public final PreviewDialog preview;

   public WatermarkAdListener(PreviewDialog preview) {
      this.preview = preview;
   }

   @Override
   public void onResult() {
      AdManager.showRewardVideo(preview.activity,
            AdPlacement.REWARD_WATERMARK, new MediationCaller() {
               @Override
               public void onAdClosed(String placementId, int resultCode) {
                  super.onAdClosed(placementId, resultCode);
                  // Only a close with result code 1 removes the watermark: it stores false under
                  // the artwork's watermark preference so later previews start without it, hides
                  // the button, and sets needsRegenerate so the next saveArt rewrites files that
                  // still carry the mark. Any other code changes nothing.
                  if (resultCode == 1) {
                     PrefUtils.putBoolean(preview.activity, preview.artId + "_watermark", false);
                     preview.watermarkEnabled = false;
                     preview.needsRegenerate = true;
                     preview.watermarkView.setVisibility(View.GONE);
                     AppUtils.sendEventWithValue("watermark_remove_success",
                           preview.artId);
                  }
               }
            });
   }
}
