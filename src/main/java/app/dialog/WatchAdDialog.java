/*
 * Asks the user to watch a video ad for a reward. onCreate inflates the layout and posts
 * ShowButtonRunnable to animate the action button after one second. It attaches
 * WatchAdClickListener to the action button and DismissPressListener to the cancel area.
 * AdCloseCallback and VideoAdCallback set rewarded and call dismiss, which then reports the reward
 * to resultListener.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import listeners.RewardResultListener;
import ui.ViewPressHelper;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file WatchAdDialog.java
 * @brief Asks the user to watch a video ad to get rewarded
 */
public class WatchAdDialog extends BaseDialog {
    public ResultListener resultListener;

    public Activity activity;

    public CardView actionButton;
    public LinearLayout cancelLayout;

    public static final int RESULT_NONE = 0;
    /**
     * Stays false when the user cancels, so that dismissal reports nothing.
     */
    public boolean rewarded = false;

    // Constructor
    public WatchAdDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Dismiss the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // resultListener must also be a RewardResultListener, or this cast throws; the result is
        // delivered with code 2 and null data.
        if (rewarded && resultListener != null) {
            ((RewardResultListener) resultListener).onResult(2, null);
        }
        actionButton = null;
        cancelLayout = null;
    }

    /**
     * Create the dialog.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_ad_confirm_dialog);
        setCancelable(true);
        ((TextView) findViewById(R.id.btn_label)).setText(R.string.ok);
        actionButton = findViewById(R.id.action_button);
        cancelLayout = findViewById(R.id.watch_ad_cancel);
        ((ImageView) findViewById(R.id.btn_icon)).setImageResource(R.drawable.ic_dialog_watch_video);
        findViewById(R.id.layout_btn_icon).setBackgroundResource(R.drawable.btn_reward_dialog_continue_bg);

        Handler delay = new Handler();
        // After 1000 ms the runnable reads actionButton, which is assigned just above.
        delay.postDelayed(new ShowButtonRunnable(this), 1000);

        new ViewPressHelper().attach(actionButton, new WatchAdClickListener(this));
        new ViewPressHelper().attach(cancelLayout, new DismissPressListener(this));
    }
}
