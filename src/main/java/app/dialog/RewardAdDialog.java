/*
 * Confirmation dialog offering a reward video. onCreate inflates the layout, styles the OK button
 * and shows the message when one was given. It posts ShowAdRunnable to animate the action button
 * after one second and loads a native ad for non-premium users. It attaches RewardAcceptListener
 * to the action button and DismissPressListener to the cancel area. dismiss drops the two button
 * references.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.monetize.AdManager;
import prefs.PremiumUtils;
import ui.ViewPressHelper;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file RewardAdDialog.java
 * @brief Dialog for showing a reward advertisement
 */
public class RewardAdDialog extends BaseDialog {
    public Activity activity;
    public String message = "";

    /**
     * Called when the dialog is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_reward_ad_confirm_dialog);
        // A back press can close it, in addition to the cancel area.
        setCancelable(true);
        TextView actionButtonLabel = findViewById(R.id.btn_label);
        actionButtonLabel.setTextColor(activity.getResources().getColor(R.color.watch_video_dialog_confirm));
        actionButtonLabel.setText(R.string.ok);

        // The layout must contain a view with this id.
        TextView messageLabel = findViewById(R.id.message);
        // TextUtils.isEmpty covers both null and "", and leaves the layout's own text in those
        // cases.
        if (!TextUtils.isEmpty(message)) {
            messageLabel.setText(message);
        }
        // Looked up before the delayed runnable is posted below, since ShowAdRunnable reads this
        // field when it fires.
        actionButton = findViewById(R.id.action_button);
        cancelLayout = findViewById(R.id.watch_ad_cancel);

        ImageView iconImage = findViewById(R.id.btn_icon);
        iconImage.setImageResource(R.drawable.ic_dialog_reward_video);

        View actionButtonIconLayout = findViewById(R.id.layout_btn_icon);
        actionButtonIconLayout.setBackgroundResource(R.drawable.btn_reward_dialog_continue_bg);

        Handler delay = new Handler();
        // One second after creation, ShowAdRunnable animates actionButton with 2000.
        delay.postDelayed(new ShowAdRunnable(this), 1000);

        FrameLayout adContainer = findViewById(R.id.ads_native);

        // A layout without the container skips the ad; premium users get it hidden instead.
        if (adContainer != null) {
            if (!PremiumUtils.isPremium(activity)) {
                AdManager.showNativeAd(activity, adContainer, R.layout.browser_ad_unified, "watchRewardDialog");
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }

        // Listeners are attached last, after both views have been looked up.
        new ViewPressHelper().attach(actionButton, new RewardAcceptListener(this));
        new ViewPressHelper().attach(cancelLayout, new DismissPressListener(this));
    }

    // Constructor
    public RewardAdDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    /**
     * Called when the user dismiss this dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();
        actionButton = null;
        cancelLayout = null;
    }

    public CardView actionButton; // action button
    public LinearLayout cancelLayout; // cancel button
    public Callback callback;

    public final static int RESULT_NONE = 0;
}
