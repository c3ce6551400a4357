// Stand-in for Play services: a failed connection and the activity that resolves it.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	private final Intent resolution;

	public ConnectionResult(Intent resolution)
	{
		this.resolution = resolution;
	}

	public boolean hasResolution()
	{
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
	{
		activity.startActivityForResult(resolution, requestCode);
	}
}
