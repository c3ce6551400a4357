// Stand-in for Crosswalk's navigation history, over the WebView's own.
package org.xwalk.core;

public class XWalkNavigationHistory
{
	public enum Direction { BACKWARD, FORWARD }

	private final XWalkView view;

	XWalkNavigationHistory(XWalkView view)
	{
		this.view = view;
	}

	public boolean canGoBack()
	{
		return view.canGoBack();
	}

	public void navigate(Direction direction, int steps)
	{
		view.goBackOrForward(direction == Direction.BACKWARD ? -steps : steps);
	}

	public void clear()
	{
		view.clearHistory();
	}
}
