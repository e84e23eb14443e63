package app.dialog;

import android.view.View;

/**
 * @file CloseClickListener.java
 * @brief Listens to the user's click on the close button
 */
public class CloseClickListener implements View.OnClickListener {
    public final WebAdDialog dialog;

    // Constructor
    public CloseClickListener(WebAdDialog dialog) {
        this.dialog = dialog;
    }

    // Handles user's click on the close button
    @Override
    public void onClick(View v) {
        // Closes through dismissDirectly(); the code and message passed here are ignored.
        WebAdDialog.dismissDialog(dialog, 0, "");
    }
}
