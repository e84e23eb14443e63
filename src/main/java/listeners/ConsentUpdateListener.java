package listeners;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Result of the consent-info request: on success the consent form shows if one is required; a
 * failure is logged.
 */
public class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Activity activity;

    public ConsentUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener.instance);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("", String.format("requestConsentInfoUpdate error : %s: %s", formError.getErrorCode(), formError.getMessage()));
    }
}
