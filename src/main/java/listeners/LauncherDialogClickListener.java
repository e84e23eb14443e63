/*
 * Each click builds a new cancelable RatingPromptDialog and stores it in launcher.ratingPrompt,
 * which the splash-ad listeners check before showing an ad. Its dismissal is routed to
 * LauncherDismissListener.
 */
package listeners;

import android.view.View;

import dialog.RatingPromptDialog;
import com.telmevia.coloringbook.Launcher;

public class LauncherDialogClickListener implements View.OnClickListener {
    public final Launcher launcher;

    public LauncherDialogClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.ratingPrompt = new RatingPromptDialog(launcher);
        launcher.ratingPrompt.setCancelable(true);
        launcher.ratingPrompt.setOnDismissListener(new LauncherDismissListener(launcher));
        launcher.ratingPrompt.show();
    }
}
