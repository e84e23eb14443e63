package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

public class ClaimAdCloseListener extends MediationCaller {
    public final RewardDialog dialog;

    public ClaimAdCloseListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only waterfallIndex 1 gives result 1. Any other index dismisses with result 0, which is
     * reported as (1, 3).
     */
    @Override
    public void onAdClosed(String unitId, int waterfallIndex) {
        super.onAdClosed(unitId, waterfallIndex);
        if (waterfallIndex == 1) {
            RewardDialog.dismissWithResult(dialog, 1);
        } else {
            RewardDialog.dismissWithResult(dialog, 0);
        }
    }
}
