/*
 * Dismisses the owning ConfirmDialog on press. A set listener is first cast to
 * GalleryShopListener, so any other listener type throws ClassCastException. A null gallery throws
 * NullPointerException before dismiss runs.
 */
package app.monetize;

import app.ui.fragment.GalleryFragment;
import app.ui.fragment.GalleryShopListener;

import ui.ViewPressHelper;

import java.util.Objects;

public class DialogDismissListener implements ViewPressHelper.OnPressListener {
    public final ConfirmDialog owner;

    public DialogDismissListener(ConfirmDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onPressed() {
        ConfirmDialog.Listener listener = owner.listener;
        if (listener != null) {
            // The listener wraps the gallery fragment, which must be present.
            GalleryFragment fragment = ((GalleryShopListener) listener).gallery;
            Objects.requireNonNull(fragment);
        }
        owner.dismiss();
    }
}
