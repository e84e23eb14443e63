package app.colorpick;

import app.dialog.LoadingDialog;

/**
 * Carries the owner, item id and flag for the loading dialog started in VideoUnlockCallback.onResult.
 */
public class UnlockDialogListener implements LoadingDialog.LoadingCallback {
    public final String itemId;
    public final String flag;
    public final ItemListAdapter owner;

    public UnlockDialogListener(ItemListAdapter owner, String itemId, String itemFlag) {
        this.owner = owner;
        this.itemId = itemId;
        this.flag = itemFlag;
    }
}
