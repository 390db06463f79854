package com.stripe.android;

import android.content.Context;

/**
 * Stand-in for Stripe's PaymentConfiguration (Stripe is a billing service): keeps the publishable
 * key in the app's SharedPreferences.
 */
public class PaymentConfiguration {

	private static final String PREFS = "PaymentConfiguration";
	private static final String KEY = "publishableKey";

	public static void init(Context context, String publishableKey) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, publishableKey).apply();
	}

	/** The key given to init, or null when none was. */
	public static String getPublishableKey(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
	}

}
