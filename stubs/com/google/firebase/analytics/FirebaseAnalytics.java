// Stand-in for Firebase Analytics: each event and its parameters are written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics
{
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context)
	{
		return instance;
	}

	public void logEvent(String name, Bundle params)
	{
		StringBuilder line = new StringBuilder("event ").append(name);
		for (String key : params.keySet())
		{
			line.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i("FirebaseAnalytics", line.toString());
	}
}
