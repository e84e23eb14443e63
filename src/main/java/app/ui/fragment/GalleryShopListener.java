package app.ui.fragment;

import app.monetize.ConfirmDialog;

/**
 * Ties the shop dialog opened from the gallery's shop button to that gallery.
 */
public class GalleryShopListener implements ConfirmDialog.Listener {
    public final GalleryFragment gallery;

    public GalleryShopListener(GalleryFragment gallery) {
        this.gallery = gallery;
    }
}
