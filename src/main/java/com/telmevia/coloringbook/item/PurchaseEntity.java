package com.telmevia.coloringbook.item;

/**
 * Billing event on the default event bus: 1 query failed, 2 product details, 4 PurchaseItem, 5 restore,
 * 6 AssetsItem granted by an ad.
 */
public class PurchaseEntity {
    public final int code;
    public final Object params;

    public PurchaseEntity(int code) {
        this(code, null);
    }

    public PurchaseEntity(int code, Object params) {
        this.code = code;
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public Object getParams() {
        return params;
    }
}
