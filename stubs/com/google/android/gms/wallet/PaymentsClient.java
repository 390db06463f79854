package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;

/**
 * Stand-in for Google Pay's PaymentsClient. Google Pay is ready when the request lists
 * allowedPaymentMethods. Loading payment data gives the Intent of the Google Pay screen, which
 * AutoResolveHelper opens; the stand-in never pays by itself.
 */
public class PaymentsClient {

	public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
		JSONArray methods = request.json.optJSONArray("allowedPaymentMethods");
		return new Task<>(methods != null && methods.length() > 0);
	}

	public Task<Intent> loadPaymentData(PaymentDataRequest request) {
		return new Task<>(new Intent("com.google.android.gms.wallet.LOAD_PAYMENT_DATA").putExtra("request", request.json));
	}

}
