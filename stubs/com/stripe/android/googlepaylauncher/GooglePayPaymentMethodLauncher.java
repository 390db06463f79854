package com.stripe.android.googlepaylauncher;

/**
 * Stand-in for Stripe's GooglePayPaymentMethodLauncher: its Result types only, which the plug-in
 * names but never receives.
 */
public class GooglePayPaymentMethodLauncher {

	public abstract static class Result {

		public static final class Completed extends Result {
		}

		public static final class Canceled extends Result {
		}

		public static final class Failed extends Result {
			private final Throwable error;

			public Failed(Throwable error) {
				this.error = error;
			}

			public Throwable getError() {
				return error;
			}
		}
	}

}
