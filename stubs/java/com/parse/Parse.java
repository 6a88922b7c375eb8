/*
 * Stand-in for the Parse SDK's entry point. The push and sign-in service's servers can't be had,
 * so this only keeps the keys it is given; PushService delivers pushes on this device.
 */
package com.parse;

import android.content.Context;

public class Parse {
	static Context context;
	static String applicationId;
	static String clientKey;

	public static void initialize(Context ctx, String appId, String key) {
		context = ctx.getApplicationContext();
		applicationId = appId;
		clientKey = key;
	}
}
