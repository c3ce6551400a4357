// Stand-in for Crosswalk's global preferences: Android's WebView has no such switches; they are taken and left.
package org.xwalk.core;

public class XWalkPreferences
{
	public static final String ANIMATABLE_XWALK_VIEW = "animatable-xwalk-view";
	public static final String REMOTE_DEBUGGING = "remote-debugging";
	public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "javascript-can-open-window";
	public static final String ALLOW_UNIVERSAL_ACCESS_FROM_FILE = "allow-universal-access-from-file";

	public static void setValue(String key, boolean enabled)
	{
	}
}
