package app.dialog;

import ui.ViewPressHelper;

/**
 * OK of RewardAdDialog: closes the dialog and hands the choice to its callback.
 */
public class RewardAcceptListener implements ViewPressHelper.OnPressListener {
    public final RewardAdDialog dialog;

    public RewardAcceptListener(RewardAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed() {
        BaseDialog.Callback callback = dialog.callback;
        dialog.dismiss();
        if (callback != null) {
            callback.onResult();
        }
    }
}
