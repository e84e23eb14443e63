/*
 * Promotional dialog fed by a slot id and a data string. onCreate loads the banner for the slot
 * with Glide, fills three bullet lines, reveals the action button after two seconds and shows a
 * native ad for non-premium users. The action button goes to LinkClickListener, which splits data
 * at "|", opens the tracking link through webView, logs the slot and dismisses two seconds later.
 * The close button goes through CloseClickListener to dismissDialog.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.color.config.RequestClient;

import app.data.StringLoadListener;
import app.monetize.AdManager;
import prefs.PremiumUtils;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file WebAdDialog.java
 * @brief Show banner ad
 */
public class WebAdDialog extends BaseDialog {
    public final Activity activity; // main activity
    /**
     * LinkClickListener reads this as "first|second": "a|b" yields "a" and "b" for the tracking
     * call. A value of "a" alone skips that call, though dismissal is still scheduled.
     */
    public final String data;
    public final String slot; // banner slot

    public WebView webView; // web view for ad
    public CardView actionButton; // button to open link

    // Constructor
    public WebAdDialog(Activity activity, String slotId, String data) {
        super(activity);
        this.data = data;
        this.slot = slotId;
        this.activity = activity;
    }

    // Dismisses the dialog through the base implementation
    public static void dismissDialog(WebAdDialog dialog, int code, String message) {
        // code and message are not used; the call only closes the dialog.
        dialog.dismissDirectly();
    }

    // Create bullet text
    public final String bulletText(int stringResId) {
        // For a string resource "Foo" this returns "- Foo".
        return String.format("- %s", activity.getString(stringResId));
    }

    // onCreate method for the dialog
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_native);
        // A back press does not close it; only the close button or the link path does.
        setCancelable(false);
        View closeButton = findViewById(R.id.dialog_native_close);
        webView = findViewById(R.id.loading_web_view);
        actionButton = findViewById(R.id.action_button);
        ((TextView) findViewById(R.id.btn_label)).setText(R.string.coloring_now);
        Handler delay = new Handler();
        // After 2000 ms, ShowWebAdRunnable animates actionButton with 3000.
        delay.postDelayed(new ShowWebAdRunnable(this), 2000);

        closeButton.setOnClickListener(new CloseClickListener(this));
        actionButton.setOnClickListener(new LinkClickListener(this));

        ImageView banner = (ImageView) findViewById(R.id.dialog_native_banner);
        // Built from BASE_URL, the slot and "banner.png", so the image requested depends on the
        // slot.
        String bannerUrl = RequestClient.buildUrl(new String[]{RequestClient.BASE_URL, slot, "banner.png"});
        // The loading drawable serves as both placeholder and error image, so a failed load still
        // shows a picture.
        Glide.with(banner)
                .asBitmap()
                .error(R.drawable.banner_loading)
                .placeholder(R.drawable.banner_loading)
                .listener(new StringLoadListener(bannerUrl, activity))
                .load(bannerUrl)
                .into(banner);
        TextView desc1Label = findViewById(R.id.desc1);
        TextView desc2Label = findViewById(R.id.desc2);
        TextView desc3Label = findViewById(R.id.desc3);
        desc1Label.setText(bulletText(R.string.more_pics));
        desc2Label.setText(bulletText(R.string.more_feature));
        desc3Label.setText(bulletText(R.string.coloring_free));

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ads_native);
        if (adContainer != null) {
            if (!PremiumUtils.isPremium(activity)) {
                AdManager.showNativeAd(activity, adContainer, R.layout.browser_ad_unified, "nativeDialog");
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reachable only through dismissDialog; it calls the same Dialog dismissal that the public
     * dismiss override delegates to.
     */
    private void dismissDirectly() {
        super.dismiss();
    }
}
