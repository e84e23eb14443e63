/*
 * Builds the singleton BillingManager's Play Billing client from the Launcher's application
 * context. The client gets the manager's purchase listener and has pending purchases enabled, and
 * the manager keeps the context.
 */
package listeners;

import android.content.Context;

import app.monetize.BillingConnectionListener;
import app.monetize.BillingManager;
import com.android.billingclient.api.BillingClient;
import com.telmevia.coloringbook.Launcher;

public class BillingStartRunnable implements Runnable {
    public final Launcher launcher;

    public BillingStartRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        BillingManager billingManager = BillingManager.getInstance();
        final Context appContext = launcher.getApplicationContext();

        billingManager.billingClient = BillingClient.newBuilder(appContext).setListener(billingManager.purchaseListener).enablePendingPurchases().build();
        billingManager.context = appContext;
        // This comes last because it reads the billingClient field assigned above, and connection
        // events go to a listener bound to the same manager.
        billingManager.billingClient.startConnection(new BillingConnectionListener(billingManager));
    }
}
