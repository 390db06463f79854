package com.stripe.android.paymentsheet;

/**
 * Stand-in for Stripe's CreateIntentResult: Success with the intent's client secret, or Failure
 * with its cause.
 */
public abstract class CreateIntentResult {

	public static final class Success extends CreateIntentResult {
		public Success(String clientSecret) {
		}
	}

	public static final class Failure extends CreateIntentResult {
		final Exception cause;

		public Failure(Exception cause, String displayMessage) {
			this.cause = cause;
		}
	}

}
