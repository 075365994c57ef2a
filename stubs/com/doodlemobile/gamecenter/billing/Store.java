/*
 * Stand-in for the billing store (the billing service is not rebuilt here). Its handler buys
 * goods number msg.what. It answers unpaid: nothing is bought unless a test's own call to
 * setPaid(true) says the user paid. Calls are logged under "Store".
 */
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {
    private static final String TAG = "Store";
    private static boolean sPaid;

    private final Goods[] mGoods;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Goods goods = mGoods[msg.what];
            Log.d(TAG, "purchase " + goods.sku + (sPaid ? " paid" : " unpaid"));
            if (sPaid) {
                Purchase purchase = new Purchase(goods.sku);
                goods.onPurchaseSuccess(purchase);
                Platform.consumeListener.onInAppBillingStartConsume(new IabHelper(), purchase,
                        new IabHelper.OnConsumeFinishedListener() { });
            }
        }
    };

    public Store(String key, Goods... goods) {
        mGoods = goods;
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
        return false;
    }

    public Handler getBillingHandler() {
        return mHandler;
    }
}
