package app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import app.share.ui.AppInfo;

/**
 * Hands what the share panel holds to the chosen app: text (picker mode) or the picture files, with
 * the page link as text. A target without package (the "more" cell) or one that is not installed
 * gets the system chooser with the same content.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** @return true when a share was handed on */
    public static boolean canShare(Activity activity, AppInfo appInfo, String text, Uri pageUri,
                                   ArrayList<String> imagePaths, boolean textOnly) {
        if (activity == null) {
            return false;
        }
        Intent intent;
        if (textOnly) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        } else {
            if (imagePaths == null || imagePaths.isEmpty()) {
                return false;
            }
            ArrayList<Uri> streams = new ArrayList<>();
            for (String path : imagePaths) {
                streams.add(fileUri(activity, path));
            }
            if (streams.size() == 1) {
                intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, streams.get(0));
            } else {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            }
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (pageUri != null) {
                text = TextUtils.isEmpty(text) ? pageUri.toString() : text + " " + pageUri;
            }
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
            String activityName = !TextUtils.isEmpty(appInfo.getLauncherName())
                    ? appInfo.getLauncherName() : appInfo.getActivityName();
            Intent target = new Intent(intent);
            if (TextUtils.isEmpty(activityName)) {
                target.setPackage(appInfo.getPackageName());
            } else {
                target.setClassName(appInfo.getPackageName(), activityName);
            }
            if (isInstalled(activity, appInfo.getPackageName())) {
                activity.startActivity(target);
                return true;
            }
        }
        activity.startActivity(Intent.createChooser(intent, null));
        return true;
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Uri fileUri(Activity activity, String path) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            // A file outside the provider's folders goes as a file uri.
            return Uri.fromFile(new File(path));
        }
    }
}
