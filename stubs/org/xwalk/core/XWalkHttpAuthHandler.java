// Stand-in for Crosswalk: the answer to an HTTP auth request.
package org.xwalk.core;

public interface XWalkHttpAuthHandler
{
	void proceed(String username, String password);
	void cancel();
}
