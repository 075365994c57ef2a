/*
 * Stand-in for the ad platform's listener interfaces (the platform is not rebuilt here).
 */
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {
    public interface GetServerTimeListener {
        void onServerTimeRecived(long servertime);
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
                IabHelper.OnConsumeFinishedListener mConsumeFinishedListener);
    }

    public interface FullScreenCloseListener {
        void onFullSCreenClosed();
    }
}
