package listeners;

import app.dialog.BaseDialog;

/**
 * Result of a reward dialog: code 2 = the ad was watched.
 */
public interface RewardResultListener extends BaseDialog.ResultListener {
    void onResult(int code, Object data);
}
