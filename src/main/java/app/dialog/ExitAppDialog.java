/*
 * Bottom sheet shown before leaving the app. onCreate lets back or an outside touch cancel it,
 * wires the exit text to ExitClickListener and installs BackKeyListener. On back-key release, that
 * listener dismisses the sheet, finishes the activity's task affinity and ends the process. show
 * stretches the window to full width and, for non-premium users, loads a native ad into the
 * ads_native container; premium users get the container hidden.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.monetize.AdManager;
import prefs.PremiumUtils;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file ExitAppDialog.java
 * @brief Dialog for exiting app
 */
public class ExitAppDialog extends BottomSheetDialog {
    public static final int RESULT_NONE = 0;
    public final Activity activity; // reference to activity

    // Constructor
    public ExitAppDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Create dialog
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        try {
            // A failure here is only logged, so the sheet still gets its content view below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_exit_app);
        findViewById(R.id.tvExit).setOnClickListener(new ExitClickListener(this));
        setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Show dialog
     */
    @Override
    public final void show() {
        // On first display super.show triggers onCreate, so the layout that findViewById searches
        // below already exists.
        super.show();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ads_native);
        // Layouts without the container skip ad handling entirely.
        if (adContainer == null) {
            return;
        }
        if (!PremiumUtils.isPremium(activity)) {
            Activity activity = this.activity;
            AdManager.showNativeAd(activity, adContainer, R.layout.dialog_ad_unified, "exitApp");
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
}
