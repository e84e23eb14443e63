/*
 * Full-screen, non-cancelable progress screen shown before an interstitial. show() starts
 * ProgressCountdown, which fills the bar and then hands off to DelayedDismissTask; that task
 * either shows the ad with adCallback or closes the dialog. adCallback closes the dialog shortly
 * after the ad is seen or closed.
 */
package app.dialog;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.monetize.AdManager;
import ads.AdPlacement;
import paint.by.number.tap.coloring.lgbt.R;

public class LoadingProgressDialog extends BaseDialog {
    public SeekBar progressBar;
    public int maxProgress;
    public Activity activity;

    public LoadingProgressDialog(Activity activity, int maxProgress) {
        super(activity);
        this.maxProgress = maxProgress;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_dialog_loading);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts loading early so the ad has the whole progress time to become ready.
        if (!AdManager.isInterstitialReady(AdPlacement.INTERSTITIAL)) {
            AdManager.preloadInterstitial(activity);
        }
        progressBar = (SeekBar) findViewById(R.id.loading_progress);
    }

    @Override
    public void show() {
        super.show();
        try {
            progressBar.setMax(maxProgress);
            // maxProgress serves as both the bar maximum and the timer length in milliseconds,
            // with updates every 50 ms.
            new ProgressCountdown(this, maxProgress, 50).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MediationCaller adCallback = new MediationCaller() {
        @Override
        public void onAdClosed(String unitId, int code) {
            super.onAdClosed(unitId, code);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both callbacks may fire for one ad, so this check keeps a second dismiss
                    // from running on a dialog that is already closed.
                    if (LoadingProgressDialog.this.isShowing()) {
                        LoadingProgressDialog.this.dismiss();
                    }
                }
            }, 200);
        }

        @Override
        public void onAdImpression(String unitId) {
            super.onAdImpression(unitId);
            // Once the ad is on screen the user may back out of the dialog.
            LoadingProgressDialog.this.setCancelable(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LoadingProgressDialog.this.isShowing()) {
                        LoadingProgressDialog.this.dismiss();
                    }
                }
            }, 200);
        }
    };

}
