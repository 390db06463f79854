/*
 * Runs one of two payment flows, chosen by the "isGooglePay" extra and driven by the JSON "data"
 * extra. Payment-sheet mode reads the customer, ephemeral key and PaymentIntent client secret into
 * fields, which presentPaymentSheet then uses, with Google Pay inside the sheet set to test or
 * production by "isTest". Google Pay mode runs a readiness check that only shows a toast, and at
 * the same time launches Google Pay with the whole data JSON as the request. Its result returns
 * through onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE. Each reported outcome is sent to
 * Unity as OnSuccess or OnFailed, and the activity then finishes.
 */
package com.stripe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity2 extends AppCompatActivity {
	private static final String TAG = "StripePayment";

	PaymentSheet paymentSheet;
	String paymentIntentClientSecret;
	PaymentSheet.CustomerConfiguration customerConfig;
	String merchantCountryCode;

	boolean isGooglePay = false;
	/**
	 * onCreate overwrites this with the "isTest" key, which defaults to false, so the initial true
	 * only stays if parsing fails first.
	 */
	boolean isTest = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		String data = getIntent().getStringExtra("data");
		boolean googlePay = getIntent().getBooleanExtra("isGooglePay", false);

		try {
			JSONObject json = new JSONObject(data);
			// The sheet is built in both modes so it registers during onCreate, even though only
			// payment-sheet mode presents it.
			paymentSheet = new PaymentSheet(
					this,
					this::onPaymentSheetResult
			);
			isTest = json.optBoolean("isTest", false);

			if(!googlePay) {
				// Only used for the sheet's Google Pay configuration. An absent key falls back to
				// "US".
				merchantCountryCode = json.optString("merchantCountryCode", "US");
				customerConfig = new PaymentSheet.CustomerConfiguration(
						json.getString("customer"),
						json.getString("ephemeralKey")
				);
				paymentIntentClientSecret = json.getString("paymentIntent");

				presentPaymentSheet();
			} else {

				JSONObject isReadyToPayJson = new JSONObject();
				// Only allowedPaymentMethods is copied into the readiness request. The rest of the
				// data is used later as the full payment request.
				isReadyToPayJson.put("allowedPaymentMethods", json.optJSONArray("allowedPaymentMethods"));


				paymentsClient =
						PaymentUtil.createPaymentsClient(this);

				IsReadyToPayRequest isReadyToPayRequest =
						IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
				Task<Boolean> isReadyToPay = paymentsClient.isReadyToPay(isReadyToPayRequest);
				// The listener is tied to this activity, so it is dropped when the activity stops.
				// It does not gate the launch below, which goes ahead whatever the readiness
				// answer.
				isReadyToPay.addOnCompleteListener(
						this,
						task -> {
							if (task.isSuccessful()) {
								setGooglePayAvailable(task.getResult());
							} else {
								Log.w("isReadyToPay failed", task.getException());
							}
						});


				// The whole data string is parsed as a Google Pay PaymentDataRequest, so in this
				// mode the caller's JSON must follow that format.
				PaymentDataRequest request =
						PaymentDataRequest.fromJson(data);
				// resolveTask shows the Google Pay UI when needed and delivers the outcome to
				// onActivityResult with this request code.
				AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
				Log.e(TAG, "onCreate: Google pay launch");
			}
		} catch (Exception e) {
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, e.getMessage());
			e.printStackTrace();
			finish();
		}

	}
	private void setGooglePayAvailable(Boolean available) {
		Toast.makeText(this,"isAvailable :: "+available,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Maps a launcher result to Unity messages the same way onPaymentSheetResult does, sending
	 * OnSuccess with the result text or OnFailed with "Canceled" or the error message.
	 */
	private void onGooglePayResult(GooglePayPaymentMethodLauncher.Result result) {
		if (result instanceof GooglePayPaymentMethodLauncher.Result.Completed) {
			Log.d(TAG, "Completed");
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.SUCCESS, result.toString());
			finish();
		} else if (result instanceof GooglePayPaymentMethodLauncher.Result.Canceled) {
			Log.d(TAG, "Canceled");
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, "Canceled");
			finish();
		} else if (result instanceof GooglePayPaymentMethodLauncher.Result.Failed) {
			GooglePayPaymentMethodLauncher.Result.Failed failed
					= (GooglePayPaymentMethodLauncher.Result.Failed) result;
			Log.e(TAG, "Got error: ", failed.getError());

			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, failed.getError().getMessage());
			finish();
		}
	}

	private void onGooglePayReady(boolean isReady) {
		Toast.makeText(this,"GPay Ready : "+isReady,Toast.LENGTH_SHORT).show();
	}

	private void presentPaymentSheet(){

		final PaymentSheet.GooglePayConfiguration googlePayConfiguration =
				new PaymentSheet.GooglePayConfiguration(
						isTest ? PaymentSheet.GooglePayConfiguration.Environment.Test
								: PaymentSheet.GooglePayConfiguration.Environment.Production,
						merchantCountryCode
				);

		// The merchant display name is fixed in this builder rather than taken from the data JSON.
		// Delayed methods are those that settle only after the sheet closes.
		PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example, Inc.")
				.customer(customerConfig)
				.allowsDelayedPaymentMethods(true)
				.googlePay(googlePayConfiguration)
				.build();

		// Before this, PaymentConfiguration must already hold a publishable key, because this
		// class never sets one itself.
		paymentSheet.presentWithPaymentIntent(
				paymentIntentClientSecret,
				configuration
		);
	}

	private void onPaymentSheetResult(PaymentSheetResult result) {
		if (result instanceof PaymentSheetResult.Canceled) {
			Log.d(TAG, "Canceled");
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, "Canceled");
			finish();
		} else if (result instanceof PaymentSheetResult.Failed) {
			PaymentSheetResult.Failed failed = (PaymentSheetResult.Failed) result;
			Log.e(TAG, "Got error: ", failed.getError());
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, failed.getError().getMessage());
			finish();
		} else if (result instanceof PaymentSheetResult.Completed) {
			Log.d(TAG, "Completed");
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.SUCCESS, result.toString());
			finish();
		}
	}


	/**
	 * Request code used to track the Google Pay payment data request.
	 */
	private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

	/**
	 * A client for interacting with the Google Pay API.
	 */
	private PaymentsClient paymentsClient;

	/**
	 * Handle a resolved activity from the Google Pay payment sheet.
	 *
	 * @param requestCode Request code originally supplied to AutoResolveHelper.
	 * @param resultCode Result code returned by the Google Pay API.
	 * @param data Intent from the Google Pay API containing payment or error data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Google Pay request code is handled. For it, an unlisted result code neither
		// reports to Unity nor finishes, so the activity stays open.
		switch (requestCode) {
			case LOAD_PAYMENT_DATA_REQUEST_CODE:
				switch (resultCode) {
					case Activity.RESULT_OK:
						// handlePaymentSuccess runs before finish, so Unity receives the success
						// message while this activity is still alive.
						PaymentData paymentData = PaymentData.getFromIntent(data);
						handlePaymentSuccess(paymentData);
						finish();
						break;
					case Activity.RESULT_CANCELED:
						UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, "Canceled");
						finish();
						break;
					case AutoResolveHelper.RESULT_ERROR:
						// The Google Pay status code is forwarded as text, for example "Gpay Error
						// code: 10".
						Status status = AutoResolveHelper.getStatusFromIntent(data);
						int statusCode = status.getStatusCode();
						handleError(statusCode);
						finish();
						break;
					default:
						// Do nothing.
				}
				break;
			default:
				// Other request codes are ignored.
		}
	}

	/**
	 * Logs the error and reports it to Unity.
	 *
	 * @param statusCode status code returned by the Google Pay API.
	 */
	private void handleError(int statusCode) {
		Log.e("loadPaymentData failed", String.format("Error code: %d", statusCode));
		UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, String.format("Gpay Error code: %d", statusCode));
	}

	/**
	 * PaymentData response object contains the payment information, as well as any additional
	 * requested information, such as billing and shipping address.
	 *
	 * @param paymentData A response object returned by Google after a payer approves payment.
	 */
	private void handlePaymentSuccess(PaymentData paymentData) {
		// Success is sent only when paymentMethodData, tokenizationData.token, info and
		// info.billingAddress.name all exist. If any is missing, a JSONException is thrown before
		// the message, and Unity hears nothing even though the caller still finishes.
		String paymentInfo = paymentData.toJson();

		try {
			JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");

			final JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
			final String token = tokenizationData.getString("token");
			final JSONObject info = paymentMethodData.getJSONObject("info");
			final String billingName = info.getJSONObject("billingAddress").getString("name");

			// The full PaymentData JSON goes to Unity, not only the token.
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.SUCCESS, paymentInfo);

			// Only the token length is logged, never the token itself.
			Log.d("Google Pay token: ", "length " + token.length());

		} catch (JSONException e) {
		}
	}

}
