/*
 * Five-star rating popup. Star taps record the rating, repaint the stars and save a flag in
 * preferences, while close and submit schedule a dismiss 200 ms later through AutoDismissHandler.
 * Submitting five stars also opens the app's store page, while lower ratings only show a thanks
 * message. The fifth star pulses until the dialog is dismissed, and dismiss() clears the handler
 * and stops the animation.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.telmevia.coloringbook.Launcher;

import java.util.HashMap;
import java.util.Map;

import app.coloring.support.PrefUtils;
import paint.by.number.tap.coloring.lgbt.R;

public class RateUsDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;
    /**
     * Maps star numbers 1 to 5 to their views; it is filled in onCreate, so setRating needs
     * onCreate to have run.
     */
    public final Map<Integer, ImageView> starViews = new HashMap<>();
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public TextView closeButton;
    public Button submitButton;
    /**
     * Stays 0 until a star is tapped, so submitting with no tap counts as below five.
     */
    public int rating;
    public AutoDismissHandler handler;
    public AnimatorSet starPulse;

    public RateUsDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    /**
     * 200 ms. Relies on the handler created in onCreate and nulled in dismiss().
     */
    public final void scheduleDismiss() {
        handler.sendEmptyMessageDelayed(AutoDismissHandler.DIALOG_DISMISS, 200);
    }

    public final Intent buildStoreIntent(String base) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", base, activity.getPackageName())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    public final void setRating(int rating) {
        this.rating = rating;
        // Every star up to the rating is filled: rating 3 fills stars 1 to 3 and empties 4 and 5.
        for (Integer star : starViews.keySet()) {
            if (star <= rating) {
                starViews.get(star)
                        .setImageResource(R.drawable.ic_rateus_star_selected);
            } else {
                starViews.get(star)
                        .setImageResource(R.drawable.ic_rateus_star_normal);
            }
        }
        // Saved on each tap, not only on submit.
        PrefUtils.putString(activity, "sp:rate:us", "1");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Launcher.clickCount is also incremented on each star tap.
        Launcher.clickCount++;
        // Drops pending dismiss and beat messages so none run after the dialog is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        starPulse.cancel();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.star_star1) {
            Launcher.clickCount++;
            setRating(1);
        } else if (id == R.id.star_star2) {
            Launcher.clickCount++;
            setRating(2);
        } else if (id == R.id.star_star3) {
            Launcher.clickCount++;
            setRating(3);
        } else if (id == R.id.star_star4) {
            Launcher.clickCount++;
            setRating(4);
        } else if (id == R.id.star_star5) {
            Launcher.clickCount++;
            setRating(5);
        } else if (id == R.id.close) {
            scheduleDismiss();
        } else if (id == R.id.btn_submit) {
            // Only a full five-star rating leads to the store; ratings 1 to 4 get a thanks message
            // and close.
            if (rating < 5) {
                Toast.makeText(activity, R.string.thanks_to_user, Toast.LENGTH_SHORT).show();
                scheduleDismiss();
            } else {
                scheduleDismiss();
                // Tries the store app by package first; if it is absent, startActivity throws and
                // the web page is opened instead.
                try {
                    Intent intent = buildStoreIntent("market://details");
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = buildStoreIntent("https://play.google.com/store/apps/details");
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us_dialog);
        setCancelable(true);

        star1 = (ImageView) findViewById(R.id.star_star1);
        star2 = (ImageView) findViewById(R.id.star_star2);
        star3 = (ImageView) findViewById(R.id.star_star3);
        star4 = (ImageView) findViewById(R.id.star_star4);
        star5 = (ImageView) findViewById(R.id.star_star5);
        starViews.put(1, star1);
        starViews.put(2, star2);
        starViews.put(3, star3);
        starViews.put(4, star4);
        starViews.put(5, star5);
        closeButton = (TextView) findViewById(R.id.close);

        submitButton = (Button) findViewById(R.id.btn_submit);
        // Context.getColor(int) exists from API 23, so older devices keep the layout's text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            submitButton.setTextColor(activity.getColor(R.color.color_rateus_submit_text));
        }

        // The first beat message comes after 1 s with arg1 set to 1, and AutoDismissHandler chains
        // the rest.
        handler = new AutoDismissHandler();
        Message msg = Message.obtain();
        msg.what = AutoDismissHandler.BTN_BEAT;
        msg.arg1 = 1;
        handler.sendMessageDelayed(msg, 1000);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        AnimatorSet set = starPulse = new AnimatorSet();
        // Eighteen keyframes spread over the 2000 ms set duration, about 118 ms apart: three quick
        // grows to 1.2 times size in roughly the first second, then rest at normal size.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(star5, "scaleX",
                1,1.2f,1,1,1.2f,1,1,1.2f,1,1,1,1,1,1,1,1,1,1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(star5, "scaleY",
                1,1.2f,1,1,1.2f,1,1,1.2f,1,1,1,1,1,1,1,1,1,1);
        // The pulse loops until dismiss() cancels it.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // A duration set on the AnimatorSet applies to both animators.
        set.setDuration(2000);
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.start();
    }

    public class AutoDismissHandler extends Handler {

        /**
         * Message codes: DIALOG_DISMISS closes the dialog and BTN_BEAT counts a beat.
         */
        static final int DIALOG_DISMISS = 0;
        static final int BTN_BEAT = 1;

        public AutoDismissHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DIALOG_DISMISS:
                    dismiss();
                    break;
                case BTN_BEAT:
                    // The chain runs arg1 from 1 to 6, at 1000, 1300, 1600, 1900, 2200 and 2500 ms
                    // after onCreate; at 6 it stops reposting and clears any queued beats.
                    if (msg.arg1 > 5) {
                        removeMessages(BTN_BEAT);
                        break;
                    }
                    Message message = Message.obtain();
                    message.what = BTN_BEAT;
                    message.arg1 = msg.arg1 + 1;
                    // Posts through the dialog's handler field, the same instance this message
                    // came from.
                    handler.sendMessageDelayed(message, 300);
                    break;
                default:
                    break;
            }
        }
    }

}
