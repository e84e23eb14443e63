/*
 * Opens a new PremiumDialog on the owning ConfirmDialog's activity at each click, without
 * dismissing the ConfirmDialog.
 */
package app.monetize;

import android.view.View;

import app.dialog.PremiumDialog;

public class DialogClickListener implements View.OnClickListener {
    public final ConfirmDialog owner;

    public DialogClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        PremiumDialog dialog = new PremiumDialog(owner.activity);
        dialog.show();
    }
}
