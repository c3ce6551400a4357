// Stand-in for Crosswalk's UI client: the callbacks Cordova overrides, with plain defaults.
package org.xwalk.core;

import android.net.Uri;
import android.webkit.ValueCallback;

public class XWalkUIClient
{
	public enum JavascriptMessageType { JAVASCRIPT_ALERT, JAVASCRIPT_CONFIRM, JAVASCRIPT_PROMPT, JAVASCRIPT_BEFOREUNLOAD }

	public enum LoadStatus { FINISHED, FAILED, CANCELLED }

	public XWalkUIClient(XWalkView view)
	{
	}

	public boolean onJavascriptModalDialog(XWalkView view, JavascriptMessageType type, String url,
			String message, String defaultValue, XWalkJavascriptResult result)
	{
		return false;
	}

	public void onPageLoadStarted(XWalkView view, String url)
	{
	}

	public void onPageLoadStopped(XWalkView view, String url, LoadStatus status)
	{
	}

	public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture)
	{
	}
}
