package com.stripe.android.model;

/**
 * Stand-in for Stripe's PaymentMethod: the method the buyer chose in the sheet.
 */
public class PaymentMethod {
}
