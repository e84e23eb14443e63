package app.dialog;

import android.view.View;

import com.telmevia.coloringbook.Launcher;

/**
 * @file PremiumCloseListener.java
 * @brief Closes the premium dialog
 */
public class PremiumCloseListener implements View.OnClickListener {
    public final PremiumDialog dialog;

    // Constructor
    public PremiumCloseListener(PremiumDialog dialog) {
        this.dialog = dialog;
    }

    // Handles the click event
    @Override
    public void onClick(View view) {
        // Incremented before dismissing, like the other exits that bump Launcher.clickCount.
        Launcher.clickCount = Launcher.clickCount + 1;
        dialog.dismiss();
    }
}
