/*
 * Base Unity host activity that passes each lifecycle step to a shared Unity bridge and, when the
 * subclass enables them, to an ad and billing platform and to Flurry analytics. Subclasses supply
 * configuration through the abstract getters, which the instance initializer already calls during
 * construction to build a Store of fourteen goods. purchase() posts a good's index to the Store's
 * billing handler, and each good reports success back through onPurchaseSuccess with that same
 * index. Ad and feature-view calls become messages posted to the platform handler, gated by the
 * cached ad-free flag. Timer and notification values live in one private preferences file behind
 * small typed helpers.
 */
package com.sd.CounterTerrorist.abs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.sd.CounterTerrorist.Logger;
import com.yx.hardware.AndroidVersion;
import com.yx.uabridge.UnityHandler;

import java.io.File;
import java.util.Map;

public abstract class AbsUnityActivity extends UnityPlayerActivityNew {
	/**
	 * Placement codes accepted by showFeatureviewRect; any other value posts nothing there.
	 */
	public static final int LAND_BOTTOM = 1;
	public static final int LAND_BOTTOM_LEFT = 2;
	public static final int LAND_TOP_RIGHT = 3;
	public static final int LAND_TOP_LEFT = 4;
	public static final int LAND_TOP = 5;
	public static final int PORT_BOTTOM = 11;
	public static final int PORT_TOP = 12;
	/**
	 * Also names the preference file; GetPref caches the opened file, so changing this after the
	 * first preference access has no effect on it.
	 */
	public static String PACKAGE_NAME = "com.sd.CounterTerrorist";
	public static String KEY_NOTIFI_SWITCH = "NOTIFI_SWITCH";
	public static String KEY_ENERGY_FULL_REMAIN = "KEY_ENERGY_FULL_REMAIN";
	public static String KEY_SPIN_FULL_REMAIN = "KEY_SPIN_FULL_REMAIN";
	public static String KEY_FREE_TRAIN_FULL_REMAIN = "KEY_FREE_TRAIN_FULL_REMAIN";
	public static String KEY_CLAIM_DAILY_BONUS = "KEY_CLAIM_DAILY_BONUS";
	public static String KEY_LAST_NOTICE_TIME_19 = "KEY_LAST_NOTICE_TIME";
	public static String KEY_LAST_NOTICE_TIME_11 = "KEY_LAST_NOTICE_TIME11";
	public static String KEY_FLUSH_NOTICE_TIME_STAMP = "KEY_FLUSH_NOTICE_TIME_STAMP";

	/**
	 * Subclass configuration: isPlatform and isFlurry gate every platform and Flurry call below,
	 * and getSkuId must return at least fourteen SKUs because the initializer reads indices 0 to
	 * 13.
	 */
	public abstract boolean isLandscape();
	public abstract boolean isPlatform();
	public abstract boolean isFlurry();
	public abstract boolean isTapjoy();
	public abstract boolean isTestTime();
	public abstract String getPurchaseId();
	public abstract String[] getSkuId();
	public abstract String getFlurryId();
	public abstract String getGAId();
	public abstract String getTapjoyAppId();
	public abstract String getTapjoySecretKey();
	public abstract String getAdmobId();
	public abstract String getFacebookId();
	/**
	 * Loaded from preferences in onCreate and kept in step by setAdFree; while true, the show-ad
	 * methods below post nothing.
	 */
	protected boolean isAdFree;
	
	protected UnityHandler unityHandler = UnityHandler.getInstance();
	
	public AbsUnityActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every create; the alarm is reset rather than added again.
		AbsAlarmReceiver.Register(this);
		NotificationHelper.clearNotification(this);
		// Each integration sits in its own try block so one failing SDK does not stop the
		// remaining startup steps.
		try {
			if (isPlatform()) {
				store.onCreate(this);
			}
		} catch (Exception e) {
			Log.d("purchase e", e.getMessage());
		}
		unityHandler.sendMessage(UnityHandler.Message.onCreate);
		
		try {
			if (isFlurry()) {
				FlurryAgent.onStartSession(this, getFlurryId());
			}
		} 
		catch (Exception e) {
		}
		
		try {
			// Read before the platform block so the ad-free check further down uses the stored
			// value.
			isAdFree = getAdFree();
			if (isPlatform()) {
				Platform.setFull_Admob_ID(getAdmobId());
				Platform.setFaceBookADID(getFacebookId());
				Platform.onCreate(this, isLandscape(), isTestTime());
				Logger.D("platform init!!!!!");
				Platform.setGetServerTimeListener(new Resources.GetServerTimeListener(){
					@Override
					public void onServerTimeRecived(long servertime) {
						// Zero or negative replies are dropped, so Unity only receives a positive
						// time.
						if (servertime > 0) {
							unityHandler.onGetServerTime(servertime);
						}
					}
				});
				Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {
					@Override
					public void onInAppBillingStartConsume(IabHelper mHelper,
							Purchase purchase,
							IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
						// Consumption is skipped when any argument is null; an
						// IllegalStateException from the helper is printed instead of thrown.
						if (mHelper != null && purchase != null
							&& mConsumeFinishedListener != null)
						{
							try {
								mHelper.consumeAsync(purchase,
										mConsumeFinishedListener);
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						}
					}
				});
				Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener(){
					@Override
					public void onFullSCreenClosed() {
						unityHandler.sendMessage(UnityHandler.Message.onFullScreenClosed);
					}
				});
				
				// Ad-free users skip these initial platform messages.
				if (!isAdFree)
				{
					Platform.getHandler(this).sendEmptyMessage(0);
					Platform.getHandler(this).sendEmptyMessage(4);
				}
				
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}

		try {
			isTapjoy();
		} catch (Exception e) {
			Log.d("TapjoyConnect e", e.getMessage());
		}

		// Cleared again in onDestroy.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		hideBottomUIMenu();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
		hideBottomUIMenu();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		unityHandler.sendMessage(UnityHandler.Message.onStart);
		try {
			if (isPlatform()) {
				Platform.onStart();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop ended the Flurry session; it reopens when the activity comes back.
		try {
			if (isFlurry()) {
				FlurryAgent.onStartSession(this, getFlurryId());
			}
		}
		catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		unityHandler.sendMessage(UnityHandler.Message.onResume);
		try {
			if (isPlatform()) {
				Platform.onResume();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
		hideBottomUIMenu();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unityHandler.sendMessage(UnityHandler.Message.onPause);
		try {
			if (isPlatform()) {
				Platform.onPause();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (isFlurry()) {
				FlurryAgent.onEndSession(this);
			}
		}
		catch (Exception e) {
		}
		unityHandler.sendMessage(UnityHandler.Message.onStop);
		try {
			if (isPlatform()) {
				Platform.onStop();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unityHandler.sendMessage(UnityHandler.Message.onDestroy);
		try {
			if (isPlatform()) {
				Platform.onDestroy();
				// The store is torn down only when isPlatform is true, mirroring how onCreate
				// started it.
				store.onDestroy();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}

		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public void logEvent( String eventName )
	{
		try {
			if (isFlurry()) {
				FlurryAgent.logEvent(eventName);
			}
		}
		catch(Exception e) {

		}
	}
	
	public void logEvent( String eventName, Map<String, String> parameters )
	{
		try {
			if (isFlurry()) {
				FlurryAgent.logEvent(eventName, parameters);
			}
		}
		catch(Exception e) {

		}
	}
	
	/**
	 * Returns false when the platform is off, the user is ad-free, or the query throws.
	 */
	public boolean isFullScreenSmallIsReady() {
		boolean tag = false;
		try {
			if (isPlatform() && !isAdFree) {
				tag = Platform.isFullScreenSmallIsReady();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
		return tag;
	}
	
	public boolean isFullScreenSmallIsShowing() {
		try {
			if (isPlatform()) {
				return Platform.isFullScreenSmallShowing();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
		return false;
	}
	
	public boolean isFullScreenShowing() {
		try {
			if (isPlatform()) {
				return Platform.isFullScreenShowing();
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
		return false;
	}
	
	public void showExitAds() {
		try {
			// Skipped while a full-screen ad is already showing, so the exit ad is not layered on
			// top of it.
			if (isPlatform() && !isFullScreenShowing() && !isAdFree) {
				Message msg = Platform.getHandler(this).obtainMessage(
						17, true);
				Platform.getHandler(this).sendMessage(msg);
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	}

	public void hideExitAds() {
		try {
			if (isPlatform()) {

				// Posts the same message (16, true) as hideAds.
				Message msg = Platform.getHandler(this).obtainMessage(
						16, true);
				Platform.getHandler(this).sendMessage(msg);
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	}

	@SuppressLint("NewApi")
	public void hideBottomUIMenu() {
	     //隐藏虚拟按键，并且全屏
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        //for new api versions.
	        View decorView = getWindow().getDecorView();
	        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	        decorView.setSystemUiVisibility(uiOptions);
	    }
	}
	
	public void showAds()
	{
		try {
			// Skipped while the small full-screen ad is showing; unlike most methods here,
			// failures are ignored without logging.
			if (isPlatform() && !isFullScreenSmallIsShowing() && !isAdFree) {
				Log.d("Platform", "showAds");
				Message msg = Platform.getHandler(this).obtainMessage(
						9, false);
				Platform.getHandler(this).sendMessage(msg);

			}
		} catch (Exception e) {
		}
	}
	
	public void hideAds()
	{
		try {
			if (isPlatform()) {
				Log.d("Platform", "hideAds");
				Message msg = Platform.getHandler(this).obtainMessage(
						16, true);
				Platform.getHandler(this).sendMessage(msg);
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	}
	
	public void showFeatureview() {
		try {
			if (isPlatform() && !isAdFree) {
				Message msg = Platform.getHandler(this).obtainMessage(
						5);
				Platform.getHandler(this).sendMessage(msg);
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	}
	
	/**
	 * Each placement maps to a fixed rectangle in a 480x800 portrait or 800x480 landscape frame;
	 * e.g. LAND_BOTTOM (1) gives a 500-wide strip starting 150 from the left across the bottom 80
	 * rows. All cases post the same message, with only the rectangle changing.
	 */
	public void showFeatureviewRect(int type) {
		try {
			if (isPlatform() && !isAdFree) {
				Rect rect = null;
				switch (type) {
				case PORT_BOTTOM:
					rect = new Rect(0, 720, 480, 800);
					Message.obtain(Platform.getHandler(this), 5, 14,
							12,rect).sendToTarget();
					break;
				case PORT_TOP:
					rect = new Rect(0, 0, 480, 80);
					Message.obtain(Platform.getHandler(this), 5, 14,
							12,rect).sendToTarget();
					break;
				case LAND_BOTTOM:
					rect = new Rect(150, 400, 650, 480);
					Message.obtain(Platform.getHandler(this), 5, 14,
							12,rect).sendToTarget();
					
					break;
				case LAND_TOP:
					rect = new Rect(150, 0, 650, 80);
					Message.obtain(Platform.getHandler(this), 5, 14,
							12,rect).sendToTarget();
					break;
				case LAND_BOTTOM_LEFT:
					rect = new Rect(0, 400, 500, 480);
					Message.obtain(Platform.getHandler(this), 5, 14,
							12,rect).sendToTarget();
					
					break;
				case LAND_TOP_RIGHT:
					rect = new Rect(350, 0, 800, 80);
					Message.obtain(Platform.getHandler(this), 5, 14,
							12,rect).sendToTarget();
					
					break;
				case LAND_TOP_LEFT:
					rect = new Rect(0, 0, 500, 80);
					Message.obtain(Platform.getHandler(this), 5, 14,
							12,rect).sendToTarget();
					break;
				// Unknown placement codes post nothing.
				default:
					break;
				}
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	}

	public void hideFeatureview() {
		try {
			if (isPlatform()) {
				Message msg = Platform.getHandler(this).obtainMessage(
						6);
				Platform.getHandler(this).sendMessage(msg);
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	}
	
	public int getAndroidVersion()
	{
		return AndroidVersion.getVersion();
	}
	
	public void rate( String packageName )
	{
		// Any failure to open the rating screen is ignored.
		try {
			AppHelper.rate(this, packageName);
		}
		catch(Exception e) {

		}
	}

	public void moreGames() {
		try { 
			if (isPlatform()) {
				// Not gated by the ad-free flag, unlike the ad calls.
				Platform.getHandler(this).sendEmptyMessage(
						2);
			}
		} catch (Exception e) {
			Log.d("Platform e", e.getMessage());
		}
	}
	
	
	private SharedPreferences GetPref()
	{
		// Opened once and cached in sp; later calls return the same instance.
		if (sp == null)
			sp = getSharedPreferences(PACKAGE_NAME, MODE_PRIVATE);
		return sp;
	}
	private SharedPreferences sp;
	public boolean getAdFree() {
		try { 
			// Stored as an int, 1 or 0, rather than a boolean; a missing key or a read failure
			// yields false.
			return GetPref().getInt("adFree", 0) == 1;
		} catch (Exception e) {
		}
		return false;
	}
	
	public void setAdFree(boolean value) {
		try { 
			// commit writes synchronously, and the cached flag changes only after that call
			// returns without throwing.
			GetPref().edit().putInt("adFree",value ? 1 : 0).commit();
			isAdFree = value;
		} catch (Exception e) {
		}
	}
	
	public boolean getPrefBoolean(String key)
	{
		boolean value = false;
		try { 
			// A missing key or a read failure yields false.
			value = GetPref().getBoolean(key, false);
		} catch (Exception e) {
		}
		return value;
	}
	
	public void setPrefBoolean(String key, boolean value)
	{
		try { 
			GetPref().edit().putBoolean(key, value).commit();
		} catch (Exception e) {
		}
	}
	
	public int getPrefInt(String key)
	{
		// A missing key or failure yields Integer.MAX_VALUE, so getEnergyFullRemain and
		// getFreeTrainFullRemain return 2147483647 until a value is stored.
		int value = Integer.MAX_VALUE;
		try { 
			value = GetPref().getInt(key, Integer.MAX_VALUE);
		} catch (Exception e) {
		}
		return value;
	}
	
	public void setPrefInt(String key, int value)
	{
		try { 
			GetPref().edit().putInt(key, value).commit();
		} catch (Exception e) {
		}
	}
	
	public long getPrefLong(String key)
	{
		// A missing key or failure yields 0, which getClaimDailyBonusTime, getFlushNoticeTimeStamp
		// and getLastNoticeTime then return.
		long value = 0;
		try { 
			value = GetPref().getLong(key, 0);
		} catch (Exception e) {
		}
		return value;
	}
	
	public void setPrefLong(String key, long value)
	{
		try { 
			GetPref().edit().putLong(key, value).commit();
		} catch (Exception e) {
		}
	}
	
	
	public void claimDailyBonus()
	{
		// Stores wall-clock milliseconds since the epoch; a later read of 0 means it was never
		// claimed.
		setPrefLong(KEY_CLAIM_DAILY_BONUS, System.currentTimeMillis());
	}
	
	public long getClaimDailyBonusTime()
	{
		return getPrefLong(KEY_CLAIM_DAILY_BONUS);
	}
	
	public void setNotifiSwitch(boolean isSwitch)
	{
		setPrefBoolean(KEY_NOTIFI_SWITCH, isSwitch);
	}
	
	public void showToast(final String message)
	{
		// Posting to the UI thread lets callers on any thread use this; a null message shows
		// nothing.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (message != null)
					{
						Logger.D("Toast.makeText: " + message);
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.d("purchase e", e.getMessage());
				}
			}
		});
	}
	
	public void purchase(int id) {
		try {
			// The good's index becomes the message's what value for the Store's billing handler;
			// nothing is sent when the platform is off.
			if (isPlatform()) {
				// 向UI线程发送一条Handler消息。
				billHandler.sendEmptyMessage(id);
			}
		} catch (Exception e) {
			Log.d("purchase e", e.getMessage());
		}

	}

	public void onPurchaseSuccess(int id) {
		try {
			GetPref();
			if (isPlatform()) {
				UnityHandler.getInstance().onPurchaseSuccess(id);
				// Indices 0 and 6 leave the feature view up; any other index hides it. Example: id
				// 3 tells Unity about purchase 3, then posts the hide message.
				if (id != 0 && id != 6) {
					hideFeatureview();
				}
			}
		} catch (Exception e) {
			Log.d("purchase e", e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The instance initializer sets store, so the else branch is the usual path; results the
		// Store reports as handled never reach the superclass.
		if (store == null) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			if (store.onActivityResult(requestCode, resultCode, data)) {
				// 已由Store处理。
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	private Store store;
	public Handler billHandler;

	{
		store = new Store(
				getPurchaseId(), 
				new Goods(getSkuId()[0]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(0);
					}
				},
				new Goods(getSkuId()[1]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(1);
					}
				}, 
				new Goods(getSkuId()[2]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(2);
					}
				}, 
				new Goods(getSkuId()[3]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(3);
					}
				}, 
				new Goods(getSkuId()[4]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(4);
					}
				}, 
				new Goods(getSkuId()[5]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(5);
					}
				}, 
				new Goods(getSkuId()[6]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(6);
					}
				}, 
				new Goods(getSkuId()[7]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(7);
					}
				}, 
				new Goods(getSkuId()[8]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(8);
					}
				}, 
				new Goods(getSkuId()[9]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(9);
					}
				}, 
				new Goods(getSkuId()[10]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(10);
					}
				}, 
				new Goods(getSkuId()[11]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(11);
					}
				}, 
				new Goods(getSkuId()[12]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(12);
					}
				}, 
				new Goods(getSkuId()[13]) {
					@Override  
					public void onPurchaseSuccess(Purchase purchase) {
						AbsUnityActivity.this.onPurchaseSuccess(13);
					}
				}
				);
		
		// Read once here; purchase() posts to this handler.
		billHandler = store.getBillingHandler();
		
	}
	
	public void getServerTime()
	{
		// When the platform is off nothing is requested, so getTime gives Unity no reply in that
		// case.
		if (isPlatform()) {
			Platform.getServerTime();
		}
	}
	public void getTestServerTime()
	{
		if (isPlatform()) {
			Platform.getTestServerTime();
		}
	}
	
	public void getTime()
	{
		// Test mode answers at once with the device clock in whole epoch seconds, e.g. 12345678 ms
		// becomes 12345. Otherwise the reply arrives later through the server-time listener set in
		// onCreate.
		if (isTestTime())
		{
			Logger.D("getTestTime");
			unityHandler.onGetServerTime(System.currentTimeMillis() / 1000L);
		}
		else
		{
			Logger.D("getServerTime");
			getServerTime();
		}
		
	}
	
	public boolean isNetworkOk()
	{
		ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService( Context.CONNECTIVITY_SERVICE );
		
		NetworkInfo activeNetwork = connectivity.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
		NetworkInfo activeNetwork2 = connectivity.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		// && binds tighter than ||, so this is true when either the mobile or the Wi-Fi network
		// reports CONNECTED; any other network type counts as offline.
		return activeNetwork!=null && activeNetwork.getState()==NetworkInfo.State.CONNECTED || 
			   activeNetwork2!=null && activeNetwork2.getState()==NetworkInfo.State.CONNECTED;
	}
	
	public String getStorageRoot()
	{
		File sdDir;  
		  
		// Falls back to the download cache directory when external storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
		
		if (sdCardExist) {                               
			sdDir = Environment.getExternalStorageDirectory();//获取跟目录  
		}else {
			sdDir = Environment.getDownloadCacheDirectory();
		}
		
		return sdDir.toString();
	}
	
	public void setEnergyFullRemain(int remainTimeSec)
	{
		logNotiTime("energy notice", remainTimeSec);
		// Saves the remaining seconds as given, not an absolute time.
		setPrefInt(KEY_ENERGY_FULL_REMAIN, remainTimeSec);
	}
	
	public int getEnergyFullRemain()
	{
		return getPrefInt(KEY_ENERGY_FULL_REMAIN);
	}
	
	public void setSpinFullRemain(int remainTimeSec)
	{
		logNotiTime("spin notice", remainTimeSec);
		setPrefInt(KEY_SPIN_FULL_REMAIN, remainTimeSec);
	}
	private void logNotiTime(String desc, int sec)
	{
		// Splits the seconds into hours, minutes and seconds for the log, e.g. 3725 logs 1h2m5s.
		Logger.D(desc + ": " + sec/60/60+"h"+sec/60%60+"m"+sec%60+"s");
	}
	
	public void setFreeTrainFullRemain(int remainTimeSec)
	{
		logNotiTime("train notice", remainTimeSec);
		// Same seconds-remaining format as the energy and spin values.
		setPrefInt(KEY_FREE_TRAIN_FULL_REMAIN, remainTimeSec);
	}
	
	public int getFreeTrainFullRemain()
	{
		return getPrefInt(KEY_FREE_TRAIN_FULL_REMAIN);
	}
	
	public void setFlushNoticeTimeStamp()
	{
		Logger.D("setFlushNoticeTimeStamp");
		// Wall-clock milliseconds of the latest refresh; the getter returns 0 if it was never set.
		setPrefLong(KEY_FLUSH_NOTICE_TIME_STAMP, System.currentTimeMillis());
	}
	
	public long getFlushNoticeTimeStamp()
	{
		return getPrefLong(KEY_FLUSH_NOTICE_TIME_STAMP);
	}
	
	public void setLastNoticeTime(long time)
	{
		setPrefLong(KEY_LAST_NOTICE_TIME_19, time);
	}
	
	public long getLastNoticeTime()
	{
		return getPrefLong(KEY_LAST_NOTICE_TIME_19);
	}
	
	public void setEnsureNotifies()
	{
		Logger.D("setEnsureNotifies");
		// Notification scheduling is left to NotificationHelper; this only forwards the activity
		// as context.
		NotificationHelper.setEnsureNotifies(this);
	}
	public void clearNotification()
	{
		NotificationHelper.clearNotification(this);
	}
	
	
	
}
