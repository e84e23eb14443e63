/*
 * Pairs a billing Purchase with an int state in public final fields that the two getters return
 * unchanged.
 */
package com.telmevia.coloringbook.item;

import com.android.billingclient.api.Purchase;

public class PurchaseItem {
    public final int state;
    public final Purchase purchase;

    public PurchaseItem(int state, Purchase purchase) {
        this.state = state;
        this.purchase = purchase;
    }

    public int getState() {
        return state;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
