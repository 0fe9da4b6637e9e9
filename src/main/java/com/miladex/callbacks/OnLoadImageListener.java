/*
 * Receives the Bitmap once an asynchronous image load has finished.
 */
package com.miladex.callbacks;

import android.graphics.Bitmap;

public interface OnLoadImageListener {
	
	public void imageLoaded(Bitmap bitmap);

}
