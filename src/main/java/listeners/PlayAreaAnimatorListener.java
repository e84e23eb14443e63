/*
 * Tells the PlayArea to finish its animation once the animator ends, after the adapter's default
 * handling; the start callback adds nothing beyond the default.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.telmevia.coloringbook.PlayArea;

public class PlayAreaAnimatorListener extends AnimatorListenerAdapter {
    public final PlayArea playArea;

    public PlayAreaAnimatorListener(PlayArea playArea) {
        this.playArea = playArea;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        playArea.finishAnimation();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
