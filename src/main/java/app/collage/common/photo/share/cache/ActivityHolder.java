/*
 * Registers one share host in ShareHostHolder, together with title and subtitle string resources.
 * The host creates a ShareTask on its first share call and reuses it for later calls. It picks
 * between the full and legacy share paths by platform level and ShareMode. It also reports the
 * activity currently held by ActivityTracker.
 */
package app.collage.common.photo.share.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.lanlevel.cameraaccts.R;

import app.collage.common.cache.compat.ShareMode;
import app.camera.order.ActivityTracker;
import app.wallpaper.helper.ShareTask;
import app.data.feed.page.ShareHost;
import app.data.feed.page.ShareHostHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityHolder {

    public static final ActivityHolder INSTANCE = new ActivityHolder();

    public final void register() {
        ShareHostHolder.INSTANCE.setTitle(R.string.atv);
        ShareHostHolder.INSTANCE.setSubtitle(R.string.aty);
        ShareHostHolder.INSTANCE.setHost(new ShareHost() {
            // Null until the first share call on this host, then kept, so repeated shares go
            // through the same task instance.
            public ShareTask task;

            @Override
            public int getRawRes() {
                return R.raw.f;
            }

            @Override
            public void share(Context ctx, String file, Bitmap bitmap, String des, Boolean delete, String title) {
                Intrinsics.checkNotNull(ctx, "ctx");
                Intrinsics.checkNotNull(file, "path");
                if (task == null) {
                    task = new ShareTask();
                }
                // On API 24 or higher with ShareMode reporting no support, shareFile receives the
                // description and delete flag. Below API 24, or when ShareMode reports support,
                // shareFileLegacy is used, and des and delete are not passed on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && !ShareMode.isSupported()) {
                    if (task != null) {
                        task.shareFile(ctx, file, bitmap, des, delete, title);
                    }
                } else {
                    if (task != null) {
                        task.shareFileLegacy(ctx, file, bitmap, title);
                    }
                }
            }

            @Override
            public Activity getActivity() {
                return ActivityTracker.getCurrentActivity();
            }
        });

    }
}
