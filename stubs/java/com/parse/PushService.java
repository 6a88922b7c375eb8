/*
 * Stand-in for the Parse SDK's push service: it keeps the channel subscriptions of this device,
 * and push() plays the part of the push server, starting the activity subscribed to a channel.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class PushService {
	private static final Map<String, Class<? extends Activity>> subscriptions = new HashMap<String, Class<? extends Activity>>();
	private static Class<? extends Activity> defaultCallback;

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		defaultCallback = cls;
	}

	public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> cls) {
		subscriptions.put(channel, cls);
	}

	/** Delivers a push sent to the channel: the subscribed activity starts; others are ignored. */
	public static synchronized boolean push(Context context, String channel) {
		// Unlike Parse, channels without their own subscription never fall back to the default
		// callback.
		Class<? extends Activity> cls = subscriptions.get(channel);
		if (cls == null) {
			return false;
		}
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
