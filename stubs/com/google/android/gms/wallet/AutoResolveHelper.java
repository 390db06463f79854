package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Pay's AutoResolveHelper: opens the Google Pay screen for a result, and
 * carries an error's Status in the result Intent.
 */
public class AutoResolveHelper {

	public static final int RESULT_ERROR = 1;

	private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

	public static void resolveTask(Task<Intent> task, Activity activity, int requestCode) {
		activity.startActivityForResult(task.getResult(), requestCode);
	}

	public static void putStatusIntoIntent(Intent data, Status status) {
		data.putExtra(EXTRA_STATUS, status.getStatusCode());
	}

	public static Status getStatusFromIntent(Intent data) {
		return new Status(data.getIntExtra(EXTRA_STATUS, 0));
	}

}
