package app.dialog;

import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * Exit button of ExitAppDialog: closes the dialog and finishes every activity of the app.
 */
public class ExitClickListener implements View.OnClickListener {
    public final ExitAppDialog dialog;

    public ExitClickListener(ExitAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ActivityCompat.finishAffinity(dialog.activity);
    }
}
