/*
 * Entry points called from Unity. initialize stores the publishable key, and startPayment and
 * launchGooglePay open PaymentActivity2 with the caller's JSON, the latter flagging Google Pay
 * mode. Results come back to the Unity object named OBJ_NAME through the SUCCESS or FAILED method
 * names.
 */
package com.stripe;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.stripe.android.PaymentConfiguration;
import com.unity3d.player.UnityPlayer;

public class StripePlugin {

	protected static final String SUCCESS = "OnSuccess";
	protected static final String FAILED = "OnFailed";
	protected static final String OBJ_NAME = "StripePlugin";

	/**
	 * PaymentActivity reads this when its sheet needs an intent. If it is null there, the
	 * resulting exception becomes a sheet failure.
	 */
	protected static PaymentIntentCallback paymentIntentCallback;

	/**
	 * This must run before startPayment, because PaymentActivity2 relies on this stored key and
	 * never sets one.
	 */
	public void initialize(String publishableKey){
		PaymentConfiguration.init(
				getCurrentActivity(),
				publishableKey
		);
		Log.d("initialize", "initialize: called with :: " + publishableKey);

	}

	public void startPayment(String paymentData){

		Log.d(OBJ_NAME, "startPayment: data called>>> " + paymentData);
		Activity activity = getCurrentActivity();
		// The intent is built and started on the main thread. activity and paymentData are
		// effectively final, so the Runnable can capture them.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(
						activity,
						PaymentActivity2.class
				);

				intent.putExtra("data", paymentData);

				activity.startActivity(intent);
			}
		});
	}

	public void launchGooglePay(String paymentData) {
		Log.d(OBJ_NAME, "launchGooglePay: data called>>> " + paymentData);
		Activity activity = getCurrentActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(
						activity,
						PaymentActivity2.class
				);

				intent.putExtra("data", paymentData);
				// Without this flag, PaymentActivity2 defaults to payment-sheet mode.
				intent.putExtra("isGooglePay", true);

				activity.startActivity(intent);
			}
		});
	}

	private Activity getCurrentActivity() {
		return UnityPlayer.currentActivity;
	}

}
