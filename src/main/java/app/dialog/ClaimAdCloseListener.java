package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

public class ClaimAdCloseListener extends MediationCaller {
    public final RewardDialog dialog;

    public ClaimAdCloseListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only code 1 gives result 1. Any other code dismisses with result 0, which is
     * reported as (1, 3).
     */
    @Override
    public void onAdClosed(String unitId, int code) {
        super.onAdClosed(unitId, code);
        if (code == 1) {
            RewardDialog.dismissWithResult(dialog, 1);
        } else {
            RewardDialog.dismissWithResult(dialog, 0);
        }
    }
}
