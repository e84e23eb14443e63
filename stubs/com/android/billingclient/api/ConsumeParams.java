// Stand-in for Play Billing (com.android.billingclient:billing): see BillingClient.
package com.android.billingclient.api;

public class ConsumeParams {
    String purchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    /**
     * Unlike Play Billing, a missing token is not rejected.
     */
    public ConsumeParams build() {
        return this;
    }
}
