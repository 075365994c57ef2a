/*
 * Forwards Java-side events to the Unity scene. Each method makes one UnityPlayer.UnitySendMessage
 * call to the GameObject named by GAMEOBJECT_NAME, picks the target method by a string constant
 * and passes a single string payload. Callers share the lazily created instance from getInstance,
 * which holds no state of its own.
 */
package com.yx.uabridge;

import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;

public class UnityHandler
{

	private static UnityHandler sUnityHandler;

	/**
	 * This must match a GameObject name in the Unity scene, and each method constant below must
	 * match a method on that object, because UnitySendMessage resolves both by string.
	 */
	public static String GAMEOBJECT_NAME = "UnityHandler";
	public static String HANDLE = "Handle";
	public static String PURCHASE = "PurchaseSuccess";
	public static String GET_SERVER_TIME = "GetServerTime";
	public static String CLAIM = "Claim";
	public static String NEW_QUEST = "NewQuest";
	
	//UnityAds
	public static String UNITYADS_ERROR = "UnityAdsError";
	public static String UNITYADS_FINISH = "UnityAdsFinish";
	public static String UNITYADS_READY = "UnityAdsReady";
	public static String UNITYADS_START = "UnityAdsStart";
	
	/**
	 * Creates the single instance on the first call; every later call returns that same object.
	 */
	public static UnityHandler getInstance()
	{
		if (sUnityHandler == null)
		{
			sUnityHandler = new UnityHandler();
		}

		return sUnityHandler;
	}

	public enum Message
	{
		onCreate, onStart, onResume, onPause, onStop, onDestroy, onFullScreenClosed
	}

	public void sendMessage(Message message)
	{
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, HANDLE, message.toString());
	}

	public void onPurchaseSuccess(int purchaseId)
	{
		// The number becomes decimal text by string concatenation, so 42 is sent as "42".
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, PURCHASE, "" + purchaseId);
	}	
	
	public void onGetServerTime(long time)
	{		
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, GET_SERVER_TIME, "" + time);
	}	
	
	/**
	 * A null or empty array sends nothing. Otherwise the bytes are decoded as UTF-8 and the
	 * resulting text is sent to the CLAIM method.
	 */
	public void onClaimQuest(byte[] bytes)
	{
		try {
			if(bytes != null && bytes.length > 0)
			{
				String str = new String(bytes,  "UTF-8");
				UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, CLAIM, str);
			}
	        
	    } catch (UnsupportedEncodingException e){
	        e.printStackTrace();
	    }
	}
	
	public void onNewQuest(String input)
	{		
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, NEW_QUEST, input);
	}	
	
	//UnityAds
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
	{
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_ERROR, message);
	}
	
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
	{
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_FINISH, placementId);
	}
	
	public void onUnityAdsReady(String placementId)
	{
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_READY, placementId);
	}
	
	public void onUnityAdsStart(String placementId)
	{
		UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_START, placementId);
	}
}
