package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine, which hosts the plug-in and can't be had here. The host sets
 * currentActivity; a message sent to a game object is logged under the tag "Unity".
 */
public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}

}
