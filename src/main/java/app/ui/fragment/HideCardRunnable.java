/*
 * Fades the given card view out over 3000 ms when run; the dialog argument is not stored.
 */
package app.ui.fragment;

import androidx.cardview.widget.CardView;

import app.coloring.support.ViewAnimations;

public class HideCardRunnable implements Runnable {
    public final CardView card;

    public HideCardRunnable(ThemesDialog themesDialog, CardView cardView) {
        this.card = cardView;
    }

    @Override
    public void run() {
        ViewAnimations.fadeOut(card, 3000);
    }
}
