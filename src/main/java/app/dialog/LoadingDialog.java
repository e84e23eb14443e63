/*
 * Non-cancelable loading popup that plays an animated image while an unlock video loads, holding
 * the countdown and reward state that AdLoadTimer reads and changes. Closing it stops the timer
 * and, if no video was shown, logs a close event.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.colorpick.UnlockDialogListener;
import app.coloring.support.AppUtils;
import ads.AdPlacement;
import paint.by.number.tap.coloring.lgbt.R;

public class LoadingDialog extends Dialog {
    public final Activity activity;
    public LoadingCallback callback;
    public ImageView loadingGif;
    public CountDownTimer timer;
    public int countdown = 5;
    public boolean rewarded = false;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        // Cancelling here keeps the countdown from firing again or opening a video after the
        // dialog is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (callback != null) {
            if (!rewarded) {
                Activity ownerActivity = ((UnlockDialogListener) callback).owner.activity;
                AppUtils.sendEventWithValue("pic_video_popclose", AdPlacement.REWARD_UNLOCK);
            }
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progressing);
        setCancelable(false);
        loadingGif = (ImageView) findViewById(R.id.loading_gif);
    }

    @Override
    public void show() {
        super.show();
        // Glide loads after super.show() because loadingGif is only set in onCreate, which the
        // first show triggers.
        Glide.with(activity).load(R.drawable.ic_cover_loading2).into(loadingGif);
    }

    public interface LoadingCallback {

    }
}
