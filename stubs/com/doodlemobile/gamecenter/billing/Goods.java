/*
 * Stand-in for the billing library's goods (the billing service is not rebuilt here).
 */
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Goods {
    public final String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    public void onPurchaseSuccess(Purchase purchase) {
    }
}
