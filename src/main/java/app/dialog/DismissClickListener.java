package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * @file DismissClickListener.java
 * @brief Listens for the dismiss button click
 */
public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    // Constructor
    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    // Handles the click event
    @Override
    public void onClick(View view) {
        // Plain dismissal; unlike the premium close button, no counter is incremented.
        dialog.dismiss();
    }
}
