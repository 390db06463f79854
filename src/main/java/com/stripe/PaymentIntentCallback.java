/*
 * Supplies a client secret on demand for PaymentActivity's deferred PaymentIntent.
 */
package com.stripe;

interface PaymentIntentCallback{

	String createIntent();

}
