// Stand-in for Crosswalk: receives a view captured as a bitmap.
package org.xwalk.core;

import android.graphics.Bitmap;

public interface XWalkGetBitmapCallback
{
	void onFinishGetBitmap(Bitmap bitmap, int response);
}
