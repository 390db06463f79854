/*
 * Checks NoticeHelper.showToastAfterLaunches under Robolectric: the first two calls show no toast,
 * each later call shows one, and the ru and uk locales share one notice text that differs from the
 * en one. Each test expects the launch count to start from zero.
 */
package com.galvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void noticeFromTheThirdLaunchOn() {
		NoticeHelper.showToastAfterLaunches(context);
		NoticeHelper.showToastAfterLaunches(context);
		assertEquals(0, ShadowToast.shownToastCount());
		NoticeHelper.showToastAfterLaunches(context);
		NoticeHelper.showToastAfterLaunches(context);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/** The notice shown on a later launch to a user of the language. */
	private String noticeIn(String language) {
		// Sets the JVM default locale, which the test expects the notice's language to follow.
		Locale.setDefault(new Locale(language));
		NoticeHelper.showToastAfterLaunches(context);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void russianAndUkrainianShareOneNotice() {
		// Two launches come first, so each launch inside noticeIn is the third or later and shows
		// a toast.
		NoticeHelper.showToastAfterLaunches(context);
		NoticeHelper.showToastAfterLaunches(context);
		String russian = noticeIn("ru");
		// Compared, never printed: the texts stay encoded in the code.
		assertTrue(russian.equals(noticeIn("uk")));
		assertFalse(russian.equals(noticeIn("en")));
	}

}
