/*
 * Builds Android share intents for text and image files and launches them, either straight at a
 * chosen app activity or through the system chooser. Callers fill an AppContext with text, paths
 * and a target AppInfo, then call share() or shareNow(), which forwards to the static share
 * method. That method picks one of five builders from the target package and activity, the
 * text-only flag and whether a Uri was set. Each builder fills the caller's Intent in place and
 * returns it, and file-to-Uri conversion goes through toShareUri. Any exception during building or
 * launching is caught and reported as false.
 */
package app.camera.core.base.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.lanlevel.cameraaccts.R;

import app.camera.core.base.order.Features;
import app.camera.order.MediaFiles;
import app.share.ui.AppInfo;

public class Intrinsics {

    /**
     * Picks the Uri scheme from the Features flags in priority order: FileProvider first, then a
     * MediaStore lookup, then a raw file Uri. The FileProvider authority is the package name plus
     * ".fileprovider", so it must match a provider declared in the manifest, or getUriForFile
     * throws.
     */
    public static Uri toShareUri(Context activity, File file) {
        Uri uri = null;
        if (Features.useFileProvider) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else if (Features.useMediaStore) {
            uri = MediaFiles.getMediaUri(activity, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Mutable fluent holder whose fields are all public; uri has no setter here and is set only by
     * direct assignment.
     */
    public static class AppContext {
        public Context context;
        public AppInfo appInfo;
        public String text;
        public Uri uri;
        public List<String> paths;
        public boolean textOnly;

        public AppContext(Context context) {
            this.context = context;
        }

        /**
         * Forces the text-only branch of Intrinsics.share for this one call and then resets the
         * flag, whereas shareNow uses whatever textOnly currently holds.
         */
        public void share() {
            textOnly = true;
            shareNow();
            textOnly = false;
        }

        public AppContext text(String text) {
            this.text = text;
            return AppContext.this;
        }

        /**
         * Creates the list on first use and skips null, empty and duplicate paths, so adding
         * "a.jpg" twice keeps one entry.
         */
        public AppContext path(String item) {
            if (paths == null) {
                paths = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(item) && !paths.contains(item)) {
                paths.add(item);
            }
            return AppContext.this;
        }

        public AppContext appInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return AppContext.this;
        }

        public void shareNow() {
            Intrinsics.share(context, appInfo, text, uri, paths, textOnly);
        }
    }

    /**
     * Iterates paths directly, so it needs a non-null list. On N_MR1 and later it uses toShareUri.
     * On exactly N it inserts the image into MediaStore and shares the returned Uri, and a failed
     * insert skips that file. Older versions fall back to a file Uri.
     */
    public static Intent buildImagesIntent(Context context, @Nullable final String text
            , @Nullable final List<String> paths, @NonNull final Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        ArrayList<Uri> uriList = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // For compat
                uriList.add(Intrinsics.toShareUri(context, file));
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                try {
                    uriList.add(Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null)));
                } catch (Exception ignored) {
                }
            } else {
                uriList.add(Uri.fromFile(file));
            }
        }
        // With ACTION_SEND only the first converted Uri is attached; if no listed file exists, no
        // stream extra is added.
        if (uriList.size() > 0) {
            intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        // The text goes under both EXTRA_TEXT and a "content" key, so targets reading either key
        // receive it.
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("content", text);
        }
        return intent;
    }

    /**
     * Converts only the first path whose file exists, because of the break below, and skips
     * missing files. If no file exists, EXTRA_STREAM is put as null.
     */
    public static Intent buildSingleImageIntent(Context context, @Nullable final String text
            , @Nullable final List<String> paths, @NonNull final Intent intent) {
        Uri imageUri = null;
        intent.setAction(Intent.ACTION_SEND);
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // For compat
                imageUri = Intrinsics.toShareUri(context, file);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                try {
                    String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    imageUri = Uri.parse(url);
                } catch (Exception ignored) {
                }
            } else {
                imageUri = Uri.fromFile(file);
            }
            break;
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setType("image/*");
        // The "Kdescription" extra is set even when text is null.
        intent.putExtra("Kdescription", text);
        return intent;
    }

    /**
     * Puts the same text under four keys so targets reading any one of them receive it; the action
     * is always plain-text ACTION_SEND.
     */
    public static Intent buildTextIntent(@Nullable final String text
            , @NonNull final Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("sms_body", text);
        intent.putExtra("content", text);
        intent.putExtra("Kdescription", text);
        return intent;
    }

    /**
     * Branches on the path count: one path gives ACTION_SEND with a single stream, more than one
     * gives ACTION_SEND_MULTIPLE, and no paths gives plain text only when text is non-null.
     */
    public static Intent buildGenericIntent(Context context, @Nullable final String packagName, @Nullable final String text
            , @Nullable final List<String> paths, @NonNull final Intent intent) {
        final String title = context.getResources().getString(R.string.app_name);
        if (paths != null && paths.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            File file = new File(paths.get(0));
            if (file.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, Intrinsics.toShareUri(context, file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setType("image/*");
        } else if (paths != null && paths.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> uriList = new ArrayList<>();
            for (String path : paths) {
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                uriList.add(Intrinsics.toShareUri(context, file));
            }
            // Holds only files that exist, so when none exist an empty list is attached.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else if (text != null) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("content", text);
            intent.setType("text/plain");
        }
        // The check asks whether packagName is a substring of "com.whatsapp", so "com.whatsapp" or
        // "whatsapp" match but a longer package name does not. The isEmpty check keeps an empty
        // name out of this branch.
        if (!TextUtils.isEmpty(packagName)
                && "com.whatsapp".contains(packagName)
                && !TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("content", text);
        }
        return intent;
    }

    public static Intent buildMixedIntent(Context context, @Nullable final String packagName, @Nullable final String message, Uri media
            , @Nullable final List<String> paths, @NonNull final Intent intent) {
        final String title = context.getResources().getString(R.string.app_name);
        String text = "";
        intent.setAction(Intent.ACTION_SEND);
        if (message != null) {
            text = message;
        }
        if (!TextUtils.isEmpty(packagName)
                && "com.whatsapp".contains(packagName)) {
            // Only the WhatsApp path attaches a file, and only when exactly one path is given and
            // that file exists.
            if (paths != null && paths.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                File file = new File(paths.get(0));
                if (file.exists()) {
                    intent.putExtra(Intent.EXTRA_STREAM, Intrinsics.toShareUri(context, file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text + media);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text + media);
        }
        // The combined text is also put under "sms_body" and "content" for every target.
        intent.putExtra("sms_body", text + media);
        intent.putExtra("content", text + media);
        return intent;
    }

    public static AppContext builder(Context context) {
        return new AppContext(context);
    }

    /**
     * hasLink receives AppContext.textOnly. The order of checks matters: the WeChat timeline
     * activity is tested before hasLink, so it always gets the single-image intent. The text-only
     * flag then wins over the WeChat image activity, a set Uri selects the mixed builder, and
     * everything else gets the generic builder.
     */
    public static boolean share(Context context, @Nullable final AppInfo appInfo, @Nullable final String text
            , @Nullable Uri uri, @Nullable final List<String> paths, boolean hasLink) {
        try {
            Intent intent = new Intent();
            String packageName = null;
            if (appInfo != null) {
                // An explicit component sends the intent to exactly that activity, which is why a
                // targeted share skips the chooser below.
                intent.setComponent(new ComponentName(
                        appInfo.getPackageName(),
                        appInfo.getActivityName()
                ));
                packageName = appInfo.getPackageName();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage(packageName);
            }
            if (appInfo != null
                    && "com.tencent.mm".equals(appInfo.getPackageName())
                    && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(appInfo.getActivityName())) {
                buildSingleImageIntent(context, text, paths, intent);
            } else if (hasLink) {
                buildTextIntent(text, intent);
            } else if (appInfo != null
                    && "com.tencent.mm".equals(appInfo.getPackageName())
                    && "com.tencent.mm.ui.tools.ShareImgUI".equals(appInfo.getActivityName())) {
                buildImagesIntent(context, text, paths, intent);
            } else if (uri != null) {
                buildMixedIntent(context, packageName, text, uri, paths, intent);
            } else {
                buildGenericIntent(context, packageName, text, paths, intent);
            }
            if (appInfo != null) {
                context.startActivity(intent);
            } else {
                // Without a target app, the system chooser is shown with the R.string.share title.
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
            }
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

}
