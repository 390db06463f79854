/*
 * Runs one card payment in deferred-intent mode, where the sheet collects payment details before
 * any PaymentIntent exists. onCreate reads merchant name, amount, currency and publishable key
 * from the JSON "data" extra, initializes Stripe, and presents the sheet. When the sheet needs an
 * intent, the create-intent callback asks StripePlugin.paymentIntentCallback for a client secret.
 * Every outcome, including a setup error, goes to the Unity object through UnitySendMessage, and
 * the activity then finishes.
 */
package com.stripe;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.CreateIntentCallback;
import com.stripe.android.paymentsheet.CreateIntentResult;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.unity3d.player.UnityPlayer;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {
	private static final String TAG = "StripePayment";

	long amount;
	String currency;
	String merchantName;
	PaymentSheet paymentSheet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The sheet is built first, while the activity is still being created, because AndroidX
		// only lets result launchers register before the activity starts.
		paymentSheet = new PaymentSheet(
				this,
				new CreateIntentCallback() {
					@Override
					public Object onCreateIntent(
							PaymentMethod paymentMethod,
							boolean shouldSavePaymentMethod,
							Continuation<? super CreateIntentResult> continuation
					) {
						try {
							// If the static callback is null or throws, the catch below turns the
							// exception into a Failure result, so the sheet shows an error instead
							// of crashing.
							String clientSecret = StripePlugin.paymentIntentCallback.createIntent();
							return new CreateIntentResult.Success(clientSecret);
						} catch (Exception e) {
							return new CreateIntentResult.Failure(e, e.getMessage());
						}
					}
				},
				this::onPaymentSheetResult
		);

		// A missing extra, malformed JSON or an absent key throws here or in a getter, and the
		// catch reports the message to Unity and closes the activity.
		String data = getIntent().getStringExtra("data");
		try {
			JSONObject json = new JSONObject(data);
			merchantName = json.getString("merchantName");
			// Stripe expects the smallest currency unit, so 1099 with "usd" means 10.99 dollars.
			amount = json.getLong("amount");
			currency = json.getString("currency");

			// This must run before presentPaymentSheet, because the sheet reads the publishable
			// key from this shared configuration.
			PaymentConfiguration.init(
					getApplicationContext(),
					json.getString("publishableKey")
			);

			presentPaymentSheet();
		} catch (Exception e) {
			UnityPlayer.UnitySendMessage(StripePlugin.OBJ_NAME, StripePlugin.FAILED, e.getMessage());
			e.printStackTrace();
			finish();
		}

	}

	private void presentPaymentSheet(){

		final PaymentSheet.IntentConfiguration intentConfig =
				new PaymentSheet.IntentConfiguration(
						new PaymentSheet.IntentConfiguration.Mode.Payment(
								amount,
								currency
						)
				);

		paymentSheet.presentWithIntentConfiguration(
				intentConfig,
				new PaymentSheet.Configuration(merchantName));
	}

	/**
	 * A result type outside these three branches is ignored and leaves the activity open.
	 * Completed sends the result's toString text, not payment details.
	 */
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

}
