package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stand-in for Google Pay's PaymentData: the JSON that the Google Pay screen answers with, carried
 * in the result Intent.
 */
public class PaymentData {

	private static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

	private final String json;

	private PaymentData(String json) {
		this.json = json;
	}

	public static PaymentData fromJson(String json) {
		return new PaymentData(json);
	}

	public static PaymentData getFromIntent(Intent data) {
		return new PaymentData(data.getStringExtra(EXTRA));
	}

	public void putIntoIntent(Intent data) {
		data.putExtra(EXTRA, json);
	}

	public String toJson() {
		return json;
	}

}
