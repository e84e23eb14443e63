package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import java.util.Objects;

/**
 * @file BackKeyListener.java
 * @brief Listens for the back key event, dismisses the dialog and exits the app
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ExitAppDialog owner;

    /**
     * @param dialog
     * @param keyCode
     * @param event
     * @return whether the event was handled
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Objects.requireNonNull(owner);

        // Acts only on release, so the press that started it is consumed without effect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) { // Handles back key release
            // Dismisses the interface passed in, not the owner field.
            dialog.dismiss();
            Activity mainActivity = owner.activity; // Gets the activity
            ActivityCompat.finishAffinity(mainActivity);
            // Ends the process right after dismissal; nothing after this line runs.
            System.exit(-1); // Exits the app
        }

        // Always true, so every key, not only back, is consumed while the dialog is shown.
        return true;
    }

    // Constructor
    public BackKeyListener(ExitAppDialog owner) {
        this.owner = owner;
    }
}
