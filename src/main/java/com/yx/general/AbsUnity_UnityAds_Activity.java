/*
 * Abstract game activity that starts Unity Ads in onCreate, with itself as the listener, and
 * relays every ad callback to the UnityHandler singleton so the Unity scene receives it.
 * showUnityAds plays an ad only when both the AndroidVersion gate and the readiness check pass.
 * Otherwise it takes the same path as an SDK error: it notifies Unity and shows a toast on the UI
 * thread. Subclasses supply only the game id.
 */
package com.yx.general;

import android.os.Bundle;
import android.widget.Toast;

import com.sd.CounterTerrorist.abs.AbsUnityActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.yx.hardware.AndroidVersion;
import com.yx.uabridge.UnityHandler;

public abstract class AbsUnity_UnityAds_Activity extends AbsUnityActivity implements IUnityAdsListener {

	/**
	 * Called once from onCreate, after super.onCreate, to get the game id passed to
	 * UnityAds.initialize.
	 */
	public abstract String getUnityAdsGameId();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception thrown during initialisation is swallowed, so the activity still finishes
		// starting.
		try
		{
		    if(AndroidVersion.IsHigherThan23())
		    {
		    	UnityAds.initialize(this, getUnityAdsGameId(), this);
		    }
		}
		catch(Exception e){}
	}
	
	public boolean isUnityAdsReady()
	{
		if(AndroidVersion.IsHigherThan23())
			return UnityAds.isReady();
		return false;
	}
	
	public void showUnityAds()
	{
		if(AndroidVersion.IsHigherThan23() && isUnityAdsReady())
			UnityAds.show(this);
		else
		{
			// The fallback mirrors onUnityAdsError with a null error and message. runOnUiThread
			// puts the toast on the UI thread whichever thread calls showUnityAds.
			UnityHandler.getInstance().onUnityAdsError(null, null);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AbsUnity_UnityAds_Activity.this, "No video clips available! Please try it later.", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	@Override
	public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
		UnityHandler.getInstance().onUnityAdsError(error, message);
		runOnUiThread(new Runnable() {    
			@Override
			public void run() {
				Toast.makeText(AbsUnity_UnityAds_Activity.this, "No video clips available! Please try it later.", Toast.LENGTH_LONG).show();
			}
		});
	}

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
	
}
