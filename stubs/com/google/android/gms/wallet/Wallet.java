package com.google.android.gms.wallet;

import android.app.Activity;

/**
 * Stand-in for Google Pay's Wallet. The environment chooses Google's servers, which the stand-in
 * never reaches, so the options keep nothing.
 */
public class Wallet {

	public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
		return new PaymentsClient();
	}

	public static class WalletOptions {

		public static class Builder {
			public Builder setEnvironment(int environment) {
				return this;
			}

			public WalletOptions build() {
				return new WalletOptions();
			}
		}
	}

}
