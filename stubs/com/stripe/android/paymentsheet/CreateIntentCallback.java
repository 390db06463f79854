package com.stripe.android.paymentsheet;

import com.stripe.android.model.PaymentMethod;

import kotlin.coroutines.Continuation;

/**
 * Stand-in for Stripe's CreateIntentCallback, in its Java form: called by a deferred sheet when
 * the buyer confirms, it returns a CreateIntentResult.
 */
public interface CreateIntentCallback {

	Object onCreateIntent(
			PaymentMethod paymentMethod,
			boolean shouldSavePaymentMethod,
			Continuation<? super CreateIntentResult> continuation
	);

}
