// Stand-in for Crosswalk's view: Android's WebView does the loading and script work; of the
// page and resource callbacks, only the page load that load() reports is run.
package org.xwalk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView
{
	private XWalkUIClient uiClient = new XWalkUIClient(this);

	public XWalkView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void load(String url, String content)
	{
		if (content == null) loadUrl(url);
		else loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
		// Both callbacks run at once, before loading ends, where Crosswalk reports them as the
		// page loads.
		uiClient.onPageLoadStarted(this, url);
		uiClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.FINISHED);
	}

	public void setUIClient(XWalkUIClient client)
	{
		uiClient = client;
	}

	public void setResourceClient(XWalkResourceClient client)
	{
	}

	public XWalkNavigationHistory getNavigationHistory()
	{
		return new XWalkNavigationHistory(this);
	}

	public XWalkView getExtensionManager()
	{
		return this;
	}

	/**
	 * Loads nothing, where Crosswalk would load the extension at this path.
	 */
	public void loadExtension(String path)
	{
	}

	public void setUserAgentString(String userAgent)
	{
		getSettings().setUserAgentString(userAgent);
	}

	public String getUserAgentString()
	{
		return getSettings().getUserAgentString();
	}

	public void setZOrderOnTop(boolean onTop)
	{
	}

	public void onNewIntent(Intent intent)
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		((Activity) getContext()).startActivityForResult(intent, requestCode, options);
	}

	public void captureBitmapAsync(XWalkGetBitmapCallback callback)
	{
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		callback.onFinishGetBitmap(bitmap, 0);
	}

	public void onDestroy()
	{
		destroy();
	}
}
