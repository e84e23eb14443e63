/*
 * Starts a purchase from the settings screen. Each click bumps Launcher.clickCount, raises
 * AppConfig.purchaseDialogOpened and shows a PurchaseDialog over the fragment's activity, with a
 * callback that ignores the result. BannerClickListener opens the same dialog the same way for
 * type 6 banners.
 */
package app.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telmevia.coloringbook.Launcher;
import purchase.PurchaseDialog;
import purchase.PurchaseHelper;
import purchase.PurchaseResultHandler;
import config.AppConfig;

public class ShopDialogClickListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public ShopDialogClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ++Launcher.clickCount;
        FragmentActivity activity = this.owner.getActivity();
        PurchaseHelper.PurchaseCallback callback = new PurchaseHelper.PurchaseCallback() {
            @Override
            public void onResult(boolean result) {

            }
        };

        AppConfig.purchaseDialogOpened = true;
        (new PurchaseDialog(activity, true, new PurchaseResultHandler(callback, activity))).show();
    }
}
