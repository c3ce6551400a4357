// Stand-in for Crosswalk's activity delegate: the runtime is ready just after the activity's first resume.
package org.xwalk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class XWalkActivityDelegate
{
	private final Runnable completeCommand;
	private boolean resumed;
	private boolean ready;

	public XWalkActivityDelegate(Activity activity, Runnable cancelCommand, Runnable completeCommand)
	{
		this.completeCommand = completeCommand;
	}

	public void onResume()
	{
		if (resumed) return;
		resumed = true;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				ready = true;
				completeCommand.run();
			}
		});
	}

	public boolean isXWalkReady()
	{
		return ready;
	}
}
