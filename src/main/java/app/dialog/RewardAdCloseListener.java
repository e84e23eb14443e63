/*
 * Close listener for the backup interstitial in the claim flow; any close, whatever the code,
 * reports success as result 1.
 */
package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

public class RewardAdCloseListener extends MediationCaller {
    public final RewardDialog dialog;

    public RewardAdCloseListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed(String unitId, int code) {
        super.onAdClosed(unitId, code);
        RewardDialog.dismissWithResult(dialog, 1);
    }
}
