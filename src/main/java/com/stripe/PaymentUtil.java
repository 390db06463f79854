package com.stripe;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

/**
 * Google Pay helpers for PaymentActivity2.
 */
class PaymentUtil {

	/**
	 * The environment follows the activity's isTest: Test, else Production.
	 */
	static PaymentsClient createPaymentsClient(PaymentActivity2 activity) {
		Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
				.setEnvironment(activity.isTest ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION)
				.build();
		return Wallet.getPaymentsClient(activity, walletOptions);
	}

}
