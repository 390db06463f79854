package com.stripe.android.paymentsheet;

import android.app.Activity;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.model.PaymentMethod;

/**
 * Stand-in for Stripe's PaymentSheet (Stripe is a billing service). A presented sheet answers its
 * callback at once: Failed when no publishable key is set; else Canceled, a buyer who closes it
 * unpaid. Only a test's own call to buyerPaysNext makes the next buyer pay: then a deferred sheet
 * calls its CreateIntentCallback (Success gives Completed, Failure gives Failed with its cause), and
 * a PaymentIntent sheet gives Completed.
 */
public class PaymentSheet {

	private static boolean buyerPays;

	private final Activity activity;
	private final CreateIntentCallback createIntentCallback;
	private final PaymentSheetResultCallback callback;

	public PaymentSheet(Activity activity, PaymentSheetResultCallback callback) {
		this(activity, null, callback);
	}

	public PaymentSheet(
			Activity activity,
			CreateIntentCallback createIntentCallback,
			PaymentSheetResultCallback callback
	) {
		this.activity = activity;
		this.createIntentCallback = createIntentCallback;
		this.callback = callback;
	}

	/** For tests only: the buyer of the next presented sheet pays. */
	public static void buyerPaysNext() {
		buyerPays = true;
	}

	public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
		callback.onPaymentSheetResult(answer());
	}

	public void presentWithIntentConfiguration(IntentConfiguration intentConfiguration, Configuration configuration) {
		callback.onPaymentSheetResult(answer());
	}

	private PaymentSheetResult answer() {
		boolean pays = buyerPays;
		buyerPays = false;
		if (PaymentConfiguration.getPublishableKey(activity) == null) {
			return new PaymentSheetResult.Failed(new IllegalStateException(
					"PaymentSheet was not initialized: call PaymentConfiguration.init with a publishable key first"));
		}
		if (!pays) {
			return new PaymentSheetResult.Canceled();
		}
		if (createIntentCallback != null) {
			Object result = createIntentCallback.onCreateIntent(new PaymentMethod(), false, null);
			if (result instanceof CreateIntentResult.Failure) {
				return new PaymentSheetResult.Failed(((CreateIntentResult.Failure) result).cause);
			}
		}
		return new PaymentSheetResult.Completed();
	}

	public static class Configuration {
		public Configuration(String merchantDisplayName) {
		}

		public static class Builder {
			private final String merchantDisplayName;

			public Builder(String merchantDisplayName) {
				this.merchantDisplayName = merchantDisplayName;
			}

			public Builder customer(CustomerConfiguration customer) {
				return this;
			}

			public Builder allowsDelayedPaymentMethods(boolean allowsDelayedPaymentMethods) {
				return this;
			}

			public Builder googlePay(GooglePayConfiguration googlePay) {
				return this;
			}

			public Configuration build() {
				return new Configuration(merchantDisplayName);
			}
		}
	}

	public static class CustomerConfiguration {
		public CustomerConfiguration(String id, String ephemeralKeySecret) {
		}
	}

	public static class GooglePayConfiguration {
		public GooglePayConfiguration(Environment environment, String countryCode) {
		}

		public enum Environment {
			Production, Test
		}
	}

	public static class IntentConfiguration {
		public IntentConfiguration(Mode mode) {
		}

		public abstract static class Mode {
			public static class Payment extends Mode {
				public Payment(long amount, String currency) {
				}
			}
		}
	}

}
