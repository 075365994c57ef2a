/*
 * Stand-in for the billing library's helper (the billing service is not rebuilt here): consuming
 * is logged under "Store".
 */
package com.doodlemobile.gamecenter.billing.util;

import android.util.Log;

public class IabHelper {
    public interface OnConsumeFinishedListener {
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        Log.d("Store", "consumeAsync " + purchase.getSku());
    }
}
