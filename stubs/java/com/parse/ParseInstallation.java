/*
 * Stand-in for the Parse SDK's installation record. There is no server to save it to, so
 * saveInBackground does nothing.
 */
package com.parse;

public class ParseInstallation {
	private static final ParseInstallation current = new ParseInstallation();

	public static ParseInstallation getCurrentInstallation() {
		return current;
	}

	public void saveInBackground() {
	}
}
