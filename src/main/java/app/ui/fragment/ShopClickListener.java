/*
 * Opens the shop from the gallery's shop button. It bumps Launcher.clickCount, stops the button's
 * animation, logs "shop_open_from_main" and shows a cancelable ConfirmDialog whose listener is a
 * GalleryShopListener for the same gallery.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.telmevia.coloringbook.Launcher;

import app.monetize.ConfirmDialog;
import app.coloring.support.AppUtils;

public class ShopClickListener implements View.OnClickListener {
    public final GalleryFragment gallery;
    public final ImageView       shopButton;

    public ShopClickListener(GalleryFragment gallery, ImageView shopButton) {
        this.gallery = gallery;
        this.shopButton = shopButton;
    }

    @Override
    public void onClick(View view) {
        Launcher.clickCount++;
        // The button was set animating in GalleryFragment.onCreateView, and this click ends that
        // animation.
        shopButton.clearAnimation();
        GalleryFragment owner = gallery;
        owner.getContext();
        AppUtils.sendEvent("shop_open_from_main");
        ConfirmDialog confirmDialog = new ConfirmDialog(owner.getActivity());
        confirmDialog.setCancelable(true);
        confirmDialog.listener = new GalleryShopListener(owner);
        confirmDialog.show();
    }
}
