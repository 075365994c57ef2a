/*
 * Stand-in for the billing library's purchase record (the billing service is not rebuilt here).
 */
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
