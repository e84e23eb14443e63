/*
 * When the dialog this is attached to is dismissed, shows an interstitial at the INTERSTITIAL
 * placement in the AppSwitchManager's startedActivity, unless shouldSkip() reports true. It passes
 * a plain MediationCaller, so no ad events are handled here.
 */
package listeners;

import android.coloring.tm.monetize.MediationCaller;
import android.content.DialogInterface;

import app.monetize.AdManager;
import com.telmevia.coloringbook.AppSwitchManager;
import ads.AdPlacement;

public final class AppSwitchDismissListener implements DialogInterface.OnDismissListener {
    public final AppSwitchManager appSwitchManager;

    public AppSwitchDismissListener(AppSwitchManager appSwitchManager) {
        this.appSwitchManager = appSwitchManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppSwitchManager appSwitchManager = this.appSwitchManager;
        if (!appSwitchManager.shouldSkip()) {
            AdManager.showInterstitial(appSwitchManager.startedActivity, AdPlacement.INTERSTITIAL, new MediationCaller());
        }
    }
}
