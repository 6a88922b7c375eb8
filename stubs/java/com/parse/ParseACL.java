/*
 * Stand-in for the Parse SDK's access control list: it keeps the public read flag and the default
 * list that new objects would get.
 */
package com.parse;

public class ParseACL {
	private static ParseACL defaultACL;
	private static boolean currentUserAccess;
	private boolean publicReadAccess;

	public void setPublicReadAccess(boolean allowed) {
		publicReadAccess = allowed;
	}

	public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
		defaultACL = acl;
		currentUserAccess = withAccessForCurrentUser;
	}
}
