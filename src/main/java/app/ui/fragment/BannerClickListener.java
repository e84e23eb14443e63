/*
 * Handles a tap on a banner slide. It re-reads the item at the stored position from
 * BannerFactory's shared list and logs a "banner_click" event. The item's type then chooses the
 * action: a web dialog, the coloring screen, an external link, a premium dialog or a purchase
 * dialog. Types not matched below do nothing.
 */
package app.ui.fragment;

import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.item.BannerFactory;

import java.util.Objects;

import config.AppConfig;
import app.dialog.PremiumDialog;
import app.dialog.WebAdDialog;
import purchase.PurchaseDialog;
import purchase.PurchaseHelper;
import purchase.PurchaseResultHandler;
import app.coloring.support.AppUtils;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter owner;
    public final int           position;

    public BannerClickListener(BannerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BannerAdapter adapter = this.owner;
        int index = this.position;
        GalleryFragment gallery = adapter.gallery;

        Objects.requireNonNull(gallery);
        // The position must still be valid in the factory's list, because List.get throws when the
        // index is out of range.
        BannerFactory.BannerItem bannerItem = BannerFactory
                .getInstance().getDatas().get(index);
        if (bannerItem == null) {
            return;
        }
        gallery.getContext();
        // The value pairs a one-based slide number with the banner name, so position 0 showing
        // "a.png" logs "1:a.png".
        AppUtils.sendEventWithValue(
                "banner_click", index + 1 + ":" + bannerItem.getBanner());
        // The banner type decides what a click opens
        switch (bannerItem.getType()) {
            case 1: {
                String itemId = bannerItem.getItemId();
                if (itemId != null) {
                    itemId.equalsIgnoreCase("");
                }
                break;
            }
            case 2:
                (new WebAdDialog(gallery.getActivity(),
                        bannerItem.getItemId(), bannerItem.getUrl())).show();
                break;
            case 3: {
                gallery.requireContext();
                AppUtils.sendEventWithValue("pic_click", bannerItem.getItemId());
                // Ad switching is turned off before leaving for the coloring screen;
                // requireContext above throws IllegalStateException if the fragment is detached.
                AdRunEnvironment.setAdSwitchEnable(false);
                Intent intent = new Intent(gallery.getContext(),
                        PlayArea.class);
                intent.putExtra("itemId", bannerItem.getItemId());
                gallery.requireContext().startActivity(intent);
                break;
            }
            case 4: {
                Context context = gallery.getContext();
                String url = bannerItem.getUrl();
                // Without a context no intent can start, so the link is dropped; a URL that no
                // installed app can open throws inside the try and is only printed.
                if (context == null) {
                    break;
                }
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(url));
                    context.startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5:
                (new PremiumDialog(gallery.getActivity())).show();
                break;
            case 6: {
                FragmentActivity activity = gallery.getActivity();
                PurchaseHelper.PurchaseCallback callback = new GalleryResultCallback(gallery);
                // The flag is raised before the dialog shows, the same way the settings screen's
                // purchase button does it.
                AppConfig.purchaseDialogOpened = true;
                (new PurchaseDialog(activity, true, new PurchaseResultHandler(callback, activity))).show();
                break;
            }
            default:
                break;
        }
    }
}
