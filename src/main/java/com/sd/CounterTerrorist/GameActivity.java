/*
 * Supplies the fixed settings that AbsUnityActivity reads through its overridden getters:
 * orientation, analytics and ad IDs, the billing key and the product SKU list. It starts Unity Ads
 * in onCreate only when AndroidVersion.IsHigherThan23 is true, registering itself as the listener.
 * Each of the four Unity Ads callbacks is handed on to the UnityHandler singleton, and errors also
 * show a toast. The remaining public methods give share intents and gameplay tuning numbers: a
 * lerp factor by count, screen scaling and touch sensitivity.
 */
package com.sd.CounterTerrorist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.sd.CounterTerrorist.abs.AbsUnityActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.yx.hardware.AndroidVersion;
import com.yx.uabridge.UnityHandler;

import java.io.File;

public class GameActivity extends AbsUnityActivity implements IUnityAdsListener{

	private static final boolean sIsTestTime = false;
	private static final boolean sIsLandScape = false;
	
	private static final boolean sIsFlurry = true;
	private static final String  sFlurryId = "YOUR_FLURRY_API_KEY";

	private static final String  sFacebookID = "YOUR_FACEBOOK_PLACEMENT_ID";

	private static final String sAdmobId = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String sUnityAdID = "YOUR_UNITY_ADS_GAME_ID";
	private static final boolean sIsTapjoy = false;
	private static final String  sTapjoyAppId = "";
	private static final String  sTapjoySecretKey = "";
	
	private static final boolean sIsPlatform = true;
	private static final String  sPurchaseId = "YOUR_BILLING_PUBLIC_KEY";
	
	/**
	 * getSkuId returns this array itself rather than a copy, so a caller that writes into it
	 * changes the list every later caller sees.
	 */
	private static final String[] sSkuId = new String[]{"gold_199", "gold_499", "gold_999", "gold_1999", "gold_4999", "gold_9999", "cash_199", "cash_499", "cash_999", "cash_1999", "cash_4999", "cash_9999", "special_499", "special_199"};

	@Override
    public boolean isLandscape() {
    	return sIsLandScape;
    }
	
	@Override
	public boolean isFlurry() {
		return sIsFlurry;
	}
	
	@Override
	public String getFlurryId() {
		return sFlurryId;
	}

	@Override
	public String getFacebookId() { return sFacebookID;}

	@Override
	public boolean isPlatform() {
		return sIsPlatform;
	}
	
	@Override
	public String getPurchaseId() {
		return sPurchaseId;
	}

	@Override
	public String[] getSkuId() {
		return sSkuId;
	}
	
	@Override
	public String getAdmobId() {
		return sAdmobId;
	}
	
	@Override
	public String getGAId() {
		return "";
	}
	
	@Override
	public boolean isTapjoy() {
		return sIsTapjoy;
	}

	@Override
	public String getTapjoyAppId() {
		return sTapjoyAppId;
	}

	@Override
	public String getTapjoySecretKey() {
		return sTapjoySecretKey;
	}

	@Override
	public boolean isTestTime() {
		return sIsTestTime;
	}

	/**
	 * super.onCreate runs first so the base activity is set up before Unity Ads starts. Passing
	 * this as the listener routes the Unity Ads callbacks below to this activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        try {
            // Any exception from initialize is swallowed, so the activity still starts and
            // isUnityAdsReady simply keeps returning false.
            if (AndroidVersion.IsHigherThan23()) UnityAds.initialize(this, sUnityAdID, this);
        } catch (Exception e) { }
	}
	
	/**
	 * Sends photoPath as a file Uri together with the text mes, and lets the user choose the
	 * target app in a chooser titled with the activity title.
	 */
	public void sharePhoto(String photoPath, String mes){
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		File media = new File(photoPath);
		share.setType("image/*");
		share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(media));
        share.putExtra(android.content.Intent.EXTRA_TEXT, mes);
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(share, getTitle()));
	}
	
	/**
	 * Same chooser flow as sharePhoto, but it carries only the text extra.
	 */
	public void shareText(String mes){
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/*");
        share.putExtra(android.content.Intent.EXTRA_TEXT, mes);
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(share, getTitle()));
	}

    public boolean isUnityAdsReady() {
        // Below that version UnityAds is never queried and the answer is always false.
        return (AndroidVersion.IsHigherThan23() ? UnityAds.isReady() : false);
    }

    /**
     * When no ad can be shown, UnityHandler receives null for both error and message, so that
     * handler must cope with nulls. runOnUiThread posts the toast to the UI thread whatever thread
     * calls this.
     */
    public void showUnityAds() {
        if (AndroidVersion.IsHigherThan23() && isUnityAdsReady()) {
            UnityAds.show(this);
        } else {
            UnityHandler.getInstance().onUnityAdsError(null, null);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GameActivity.this, "No video clips available! Please try it later.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Follows the same path as a failed showUnityAds: the error is passed on to UnityHandler, then
     * the same toast is posted on the UI thread.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        UnityHandler.getInstance().onUnityAdsError(error, message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameActivity.this, "No video clips available! Please try it later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * This callback and the two after it only pass their arguments through to UnityHandler
     * unchanged.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        UnityHandler.getInstance().onUnityAdsFinish(placementId, finishState);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        UnityHandler.getInstance().onUnityAdsReady(placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        UnityHandler.getInstance().onUnityAdsStart(placementId);
    }

    /**
     * Counts 0 to 3 map to 1.0, 0.5, 0.6 and 0.7; every other value, including negatives and 4 or
     * more, gives 0.8.
     */
    public float getLerp(int count) {
		return (count == 0 ? 1.0f : (count == 1 ? 0.5f : (count == 2 ? 0.6f : (count == 3 ? 0.7f : 0.8f))));
	}

	/**
	 * Enlarges w by 1.5 on screens of 384000 pixels or fewer. For example, 800x480 turns w=10 into
	 * 15, while 1280x720 (921600 pixels) keeps 10.
	 */
	public float getAdapterScreen(float w, int width, int height) {
		return (width * height <= 800 * 480 ? w * 1.5f : w);
	}

	public boolean isOpenTutorial() { return true; }
	public boolean isOpenPlayingTutor() { return true; }
	public boolean isNewUserEveryStartup() { return false; }

	/**
	 * The result is inversely proportional to xdpi: xdpi 221.4485 gives 0.65 and xdpi 442.897
	 * gives 0.325. An xdpi of 0 gives float Infinity rather than an exception.
	 */
	public float defaultSensitive(int width, int height, float xdpi) {
		final float sDPIBase = 221.4485f;

		final float sensitive = 0.65f;
		return sensitive * (sDPIBase / xdpi);
	}

	public boolean isPurchaseOn() {
		return true;
	}
}
