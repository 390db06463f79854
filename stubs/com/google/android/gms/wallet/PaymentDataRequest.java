package com.google.android.gms.wallet;

/**
 * Stand-in for Google Pay's PaymentDataRequest: the request's JSON.
 */
public class PaymentDataRequest {

	final String json;

	private PaymentDataRequest(String json) {
		this.json = json;
	}

	public static PaymentDataRequest fromJson(String json) {
		return new PaymentDataRequest(json);
	}

}
