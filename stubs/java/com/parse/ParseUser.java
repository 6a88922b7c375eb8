/*
 * Stand-in for the Parse SDK's user. Sign-in is a service that can't be had here: enabling the
 * automatic (anonymous) user only records that it was asked for.
 */
package com.parse;

public class ParseUser {
	static boolean automaticUser;

	public static void enableAutomaticUser() {
		automaticUser = true;
	}
}
