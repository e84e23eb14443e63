// Stand-in for Play Billing (com.android.billingclient:billing): see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    List<ProductDetailsParams> productDetailsParamsList;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list) {
        this.productDetailsParamsList = list;
        return this;
    }

    /**
     * Unlike Play Billing, which throws, this build does not check that a product list was set.
     */
    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
