// Stand-in for Crosswalk: the answer to a page's modal dialog.
package org.xwalk.core;

public interface XWalkJavascriptResult
{
	void confirm();
	void confirmWithResult(String result);
	void cancel();
}
