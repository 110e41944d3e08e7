/*
 * One-method callback interface: implementers supply onComplete, which takes no arguments and
 * returns nothing.
 */
package com.filter.camera.lite.tricks;

public interface DownloadManager2 {
	void onComplete();
}
