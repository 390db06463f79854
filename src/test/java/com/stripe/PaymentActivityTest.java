/*
 * Drives PaymentActivity the way the Unity host does: the order JSON arrives in the data extra,
 * the client secret comes from the static StripePlugin.paymentIntentCallback, and the outcome
 * reaches Unity as a logged message. Both tests expect the screen to finish itself, once on
 * success and once each for a throwing callback and for a missing publishableKey.
 */
package com.stripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.stripe.android.paymentsheet.PaymentSheet;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

	/**
	 * A JSON body without braces, so each test wraps it and either adds publishableKey or leaves
	 * it out.
	 */
	private static final String ORDER = "\"merchantName\":\"Zombotron\",\"amount\":1099,\"currency\":\"usd\"";

	/** Starts PaymentActivity with its data extra, as the host does. */
	private static PaymentActivity start(String data) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("data", data);
		return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
	}

	@Test
	public void paidSheetCompletesWithTheHostsIntent() {
		StripePlugin.paymentIntentCallback = () -> "pi_1_secret_1";
		PaymentSheet.buyerPaysNext();
		assertTrue(start("{" + ORDER + ",\"publishableKey\":\"pk_test_1\"}").isFinishing());

		List<String> heard = StripePluginTest.unityHeard();
		assertEquals(1, heard.size());
		assertTrue(heard.get(0).startsWith("StripePlugin.OnSuccess: "));
	}

	@Test
	public void failuresReachUnity() {
		StripePlugin.paymentIntentCallback = () -> {
			throw new IllegalStateException("intent not created");
		};
		PaymentSheet.buyerPaysNext();
		assertTrue(start("{" + ORDER + ",\"publishableKey\":\"pk_test_1\"}").isFinishing());
		// Without publishableKey, Unity hears org.json's "No value for" message for that field.
		assertTrue(start("{" + ORDER + "}").isFinishing());

		assertEquals(List.of("StripePlugin.OnFailed: intent not created", "StripePlugin.OnFailed: No value for publishableKey"),
				StripePluginTest.unityHeard());
	}

}
