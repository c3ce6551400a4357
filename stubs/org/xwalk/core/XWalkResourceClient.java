// Stand-in for Crosswalk's resource client: the callbacks Cordova overrides, with plain defaults.
package org.xwalk.core;

import android.net.http.SslError;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

public class XWalkResourceClient
{
	public XWalkResourceClient(XWalkView view)
	{
	}

	public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl)
	{
	}

	public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url)
	{
		return null;
	}

	public boolean shouldOverrideUrlLoading(XWalkView view, String url)
	{
		return false;
	}

	public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error)
	{
	}

	public void onReceivedHttpAuthRequest(XWalkView view, XWalkHttpAuthHandler handler, String host, String realm)
	{
	}

	public void onReceivedClientCertRequest(XWalkView view, ClientCertRequest request)
	{
	}
}
