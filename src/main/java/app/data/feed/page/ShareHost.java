/*
 * Supplies a raw resource id, shares a url, bitmap and link, and exposes its activity.
 */
package app.data.feed.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public interface ShareHost {

    int getRawRes();

    void share(Context context, String url, Bitmap bitmap, String link, Boolean associated, String activityName);

    Activity getActivity();
}
