/*
 * Dialog asking whether to quit or stay. onCreate inflates the layout and passes quit and cancel
 * to ExitGameClickListener through ViewPressHelper, true for quit and false for cancel. It tints
 * cancel on newer platforms and, for non-premium users, fills the ads_native container with a
 * native ad. Every dismissal, including the one posted by DismissExitRunnable, adds one to
 * Launcher.clickCount and drops the button and callback references.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telmevia.coloringbook.Launcher;

import callback.DialogCallback;
import app.monetize.AdManager;
import prefs.PremiumUtils;
import ui.ViewPressHelper;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file ExitGameDialog.java
 * @brief Confirmation exit
 */
public class ExitGameDialog extends Dialog implements View.OnClickListener {
    public final static int RESULT_NONE = 0;

    public DialogCallback pendingResult;

    public Button quitButton, cancelButton;

    public final Activity activity;

    public ExitGameDialog(Activity activity, String message) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    /**
     * Dismiss the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Counted on each call, so dismissing twice adds two.
        Launcher.clickCount = Launcher.clickCount + 1;
        quitButton = null;
        cancelButton = null;
        pendingResult = null;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Create the dialog.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_paint_dialog);
        quitButton = findViewById(R.id.exit_dialog_quit);
        cancelButton = findViewById(R.id.exit_dialog_cancel);

        // Context.getColor(int) exists from API 23; older versions keep the color set in the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cancelButton.setTextColor(activity.getColor(R.color.color_exit_game_text));
        }

        ViewPressHelper pressHelper = new ViewPressHelper();
        pressHelper.attach(quitButton, new ExitGameClickListener(this, true));
        ViewPressHelper pressHelper2 = new ViewPressHelper();
        pressHelper2.attach(cancelButton, new ExitGameClickListener(this, false));

        // The buttons are wired before this check, so they work whether or not the layout has an
        // ad container.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ads_native);
        if (adContainer == null) {
            return;
        }
        // Premium users see the container collapsed with GONE instead of an ad.
        if (!PremiumUtils.isPremium(activity)) {
            AdManager.showNativeAd(activity, adContainer, R.layout.browser_ad_unified, "exitGameDialog");
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler; only reads the view id
     * @param view
     */
    @Override
    public void onClick(View view) {
        view.getId();
    }
}
