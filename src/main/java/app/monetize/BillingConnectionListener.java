/*
 * Implements the billing connection callbacks with empty bodies, so setup results and disconnects
 * trigger nothing; the constructor keeps no reference to its argument.
 */
package app.monetize;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingConnectionListener implements BillingClientStateListener {

    public BillingConnectionListener(BillingManager billingManager) {
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
