/*
 * A shared listener for consent form dismissal that does nothing on a null FormError and otherwise
 * logs a warning with the error code and message.
 */
package listeners;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public static final ConsentFormDismissListener instance = new ConsentFormDismissListener();

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("", String.format("requestConsentInfoUpdate loadAndShowError : %s: %s", formError.getErrorCode(), formError.getMessage()));
        }
    }
}
