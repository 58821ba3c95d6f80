/*
 * Connects view clicks either to an event dispatched through EventCenter or to a callback, with an
 * optional guard against repeated clicks. buildListener is the one place the guard applies: with a
 * positive freeze time it calls ViewUtil.preventViewMultipleClick on the clicked view before
 * running the callback, and zero or less skips it. The other methods only choose the callback and
 * install the listener.
 */
package com.alvivel.axt.ext.app.activity.helper;

import android.view.View;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.ext.lib.callback.SimpleCallback;

public class ClickHelper {
	private ClickHelper() {
	}

	protected static View.OnClickListener buildListener(
			final int frozenMillisecond,
			final SimpleCallback callback) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (frozenMillisecond > 0) {
					ViewUtil.preventViewMultipleClick(view, frozenMillisecond);
				}
				callback.call();
			}
		};
	}

	protected static View.OnClickListener bindEvent(
			final Object event,
			final int frozenMillisecond) {
		return buildListener(frozenMillisecond, new SimpleCallback() {
			@Override
			public void call() {
				// The same captured event object is dispatched on every click.
				EventCenter.dispatch(event);
			}
		});
	}

	public static void bindEvent(
			View view,
			final Object event,
			final int frozenMillisecond) {

		view.setOnClickListener(bindEvent(event, frozenMillisecond));
	}

	public static void bindEvent(
			View view,
			final Object event) {
		bindEvent(view, event, 0);
	}

	public static void listenWithProtection(
			View view,
			final int frozenMillisecond,
			final SimpleCallback callback) {
		view.setOnClickListener(buildListener(frozenMillisecond, callback));
	}
}
