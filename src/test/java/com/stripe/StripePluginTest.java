/*
 * Tests StripePlugin's two entry points against the stubbed PaymentSheet and Google Pay. Each call
 * starts a PaymentActivity2 from the activity set as UnityPlayer.currentActivity, the test
 * launches that screen itself, and the outcome is read back from the messages logged under the
 * Unity tag.
 */
package com.stripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StripePluginTest {

	private static final String PAYMENT = "{\"customer\":\"cus_1\",\"ephemeralKey\":\"ek_1\",\"paymentIntent\":\"pi_1_secret_1\"}";
	/**
	 * Lists allowedPaymentMethods, which the stubbed PaymentsClient needs before it reports Google
	 * Pay as ready.
	 */
	private static final String GOOGLE_PAY = "{\"apiVersion\":2,\"allowedPaymentMethods\":[{\"type\":\"CARD\"}]}";

	private final StripePlugin plugin = new StripePlugin();
	private Activity unity;

	@Before
	public void setUp() {
		// A bare Activity plays Unity, and the plug-in starts its screens from it, so this
		// activity's shadow records them.
		unity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = unity;
	}

	/** Every message that reached Unity, as "object.method: message". */
	static List<String> unityHeard() {
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** Launches the screen that the plug-in started, as Android would. */
	private PaymentActivity2 launchStarted() {
		// setup runs onCreate through onResume, so the screen has answered by the time this
		// returns.
		return Robolectric.buildActivity(PaymentActivity2.class, shadowOf(unity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void startPaymentAnswersWithTheSheetsResult() {
		plugin.initialize("pk_test_1");
		PaymentSheet.buyerPaysNext();
		plugin.startPayment(PAYMENT);
		assertTrue(launchStarted().isFinishing());
		// buyerPaysNext covers only the next sheet, so this second payment ends as Canceled.
		plugin.startPayment(PAYMENT);
		assertTrue(launchStarted().isFinishing());

		List<String> heard = unityHeard();
		assertEquals(2, heard.size());
		assertTrue(heard.get(0).startsWith("StripePlugin.OnSuccess: "));
		assertEquals("StripePlugin.OnFailed: Canceled", heard.get(1));
	}

	@Test
	public void startPaymentFailsWithoutKeyOrCustomer() {
		// Robolectric gives each test a fresh app, so no publishable key is stored yet and the
		// sheet fails.
		plugin.startPayment(PAYMENT);
		assertTrue(launchStarted().isFinishing());
		plugin.initialize("pk_test_1");
		// The key is set now, but with no customer field Unity hears org.json's message for it.
		plugin.startPayment("{\"ephemeralKey\":\"ek_1\",\"paymentIntent\":\"pi_1_secret_1\"}");
		assertTrue(launchStarted().isFinishing());

		List<String> heard = unityHeard();
		assertEquals(2, heard.size());
		assertTrue(heard.get(0), heard.get(0).startsWith("StripePlugin.OnFailed: PaymentSheet was not initialized"));
		assertEquals("StripePlugin.OnFailed: No value for customer", heard.get(1));
	}

	/** Opens Google Pay through the plug-in, and answers as the Google Pay screen would. */
	private void answerGooglePay(int resultCode, Intent answer) {
		plugin.launchGooglePay(GOOGLE_PAY);
		PaymentActivity2 screen = launchStarted();
		ShadowActivity shadow = shadowOf(screen);
		ShadowActivity.IntentForResult googlePay = shadow.getNextStartedActivityForResult();
		// The plug-in's screen opens Google Pay for a result under request code 991.
		assertEquals(991, googlePay.requestCode);
		// Delivers the answer as Google Pay's result, which the screen reports to Unity before
		// finishing.
		shadow.receiveResult(googlePay.intent, resultCode, answer);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void launchGooglePaySendsThePaymentData() {
		String paymentData = "{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"tok_1\"},"
				+ "\"info\":{\"billingAddress\":{\"name\":\"Ann Lee\"}}}}";
		Intent answer = new Intent();
		PaymentData.fromJson(paymentData).putIntoIntent(answer);
		answerGooglePay(Activity.RESULT_OK, answer);

		// The screen toasts the readiness answer, which is true because GOOGLE_PAY lists a payment
		// method.
		assertEquals("isAvailable :: true", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("StripePlugin.OnSuccess: " + paymentData), unityHeard());
	}

	@Test
	public void launchGooglePayReportsCancelAndError() {
		answerGooglePay(Activity.RESULT_CANCELED, null);
		Intent error = new Intent();
		// The status code travels in the result Intent and comes back in the failure text.
		AutoResolveHelper.putStatusIntoIntent(error, new Status(8));
		answerGooglePay(AutoResolveHelper.RESULT_ERROR, error);

		assertEquals(List.of("StripePlugin.OnFailed: Canceled", "StripePlugin.OnFailed: Gpay Error code: 8"), unityHeard());
	}

}
