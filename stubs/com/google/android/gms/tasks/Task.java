package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Google Play services' Task: one that has already completed with its result, so a
 * listener runs at once.
 */
public class Task<T> {

	private final T result;

	public Task(T result) {
		this.result = result;
	}

	public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public boolean isSuccessful() {
		return true;
	}

	public T getResult() {
		return result;
	}

	public Exception getException() {
		return null;
	}

}
