/*
 * Interface for a host-supplied helper that launches from an Activity with an int, reports events
 * through a Context, and turns a Bitmap into a String three ways.
 */
package app.gallery.puzzle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public interface AdError3 {
    void openForResult(Activity activity, int i);

    void reportDetailedEvent(Context context, String str, int i, String str2, String str3, String str4);

    void reportEvent(Context context, String str, int i, String str2, String str3);

    String compressBitmap(Bitmap bitmap);

    String encodeBitmap(Bitmap bitmap);

    String saveBitmap(Bitmap bitmap);
}
