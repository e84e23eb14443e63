package purchase;

import android.app.Activity;

import app.monetize.ConfirmDialog;

/**
 * The shop opened from a banner or settings; granted packs are reported to its result handler.
 */
public class PurchaseDialog extends ConfirmDialog {

    public PurchaseDialog(Activity activity, boolean cancelable, PurchaseResultHandler resultHandler) {
        super(activity);
        setCancelable(cancelable);
        this.resultHandler = resultHandler;
    }
}
