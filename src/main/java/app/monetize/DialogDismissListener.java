package app.monetize;

import com.applovin.impl.sdk.ad.l_2;

import app.ui.fragment.GalleryFragment;

import widget.ViewPressHelper;

import java.util.Objects;

public class DialogDismissListener implements ViewPressHelper.Listener {
    public final ConfirmDialog owner;

    public DialogDismissListener(ConfirmDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onAction() {
        ConfirmDialog.Listener listener = owner.listener;
        if (listener != null) {
            // The listener wraps the gallery fragment, which must be present.
            GalleryFragment fragment = (GalleryFragment) ((l_2) listener).c;
            Objects.requireNonNull(fragment);
        }
        owner.dismiss();
    }
}
