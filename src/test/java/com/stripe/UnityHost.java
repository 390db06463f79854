/*
 * Acts as Unity for a manual run. A bare Activity becomes UnityPlayer.currentActivity, and the
 * named call goes to StripePlugin or NoticeHelper with the data property. Any screen that call
 * started is then launched by hand, and a Google Pay screen opened from it is answered as
 * canceled. Last, the toasts and every Unity message are printed.
 */
package com.stripe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvedex.NoticeHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays Unity's part under Robolectric. Run it with
 * mvn -q test -Dtest=UnityHost -Dcall=startPayment|launchGooglePay|PaymentActivity|notice
 * -Ddata=JSON [-Dkey=pk] [-Dsecret=s] [-Dlaunches=N]. It never makes the buyer pay.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	@Test
	public void run() throws Exception {
		Activity unity = Robolectric.buildActivity(Activity.class).setup().get();
		// From here, starting an activity that the manifest does not declare throws, which checks
		// the plug-in's own screens.
		shadowOf(unity.getApplication()).checkActivities(true);
		UnityPlayer.currentActivity = unity;
		String call = System.getProperty("call", "startPayment");
		String data = System.getProperty("data", "{}");
		StripePlugin plugin = new StripePlugin();
		// Without -Dkey no publishable key is stored, and the stubbed payment sheets answer
		// Failed.
		if (System.getProperty("key") != null) {
			plugin.initialize(System.getProperty("key"));
		}
		switch (call) {
			case "startPayment":
				plugin.startPayment(data);
				break;
			case "launchGooglePay":
				plugin.launchGooglePay(data);
				break;
			case "PaymentActivity":
				// With no -Dsecret the callback returns null.
				StripePlugin.paymentIntentCallback = () -> System.getProperty("secret");
				unity.startActivity(new Intent(unity, PaymentActivity.class).putExtra("data", data));
				break;
			case "notice":
				// The default is three launches, the first count at which the notice tests expect
				// a toast.
				for (int i = 0; i < Integer.getInteger("launches", 3); i++) {
					NoticeHelper.showToastAfterLaunches(unity);
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown call: " + call);
		}
		Intent started = shadowOf(unity).getNextStartedActivity();
		if (started != null) {
			// The plug-in's screen was checked against the manifest; Google Pay's is a stand-in's.
			shadowOf(unity.getApplication()).checkActivities(false);
			// The screen's class comes from the Intent's component; asSubclass throws
			// ClassCastException when that class is not an Activity.
			Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
			ShadowActivity shadow = shadowOf(Robolectric.buildActivity(screen, started).setup().get());
			ShadowActivity.IntentForResult googlePay = shadow.getNextStartedActivityForResult();
			// Null unless the screen opened Google Pay for a result.
			if (googlePay != null) {
				// The buyer closes the Google Pay screen.
				shadow.receiveResult(googlePay.intent, Activity.RESULT_CANCELED, null);
			}
		}
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("Toasts shown: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("Unity heard " + item.msg);
		}
	}

}
