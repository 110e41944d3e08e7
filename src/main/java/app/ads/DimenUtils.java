/*
 * Groups navigation helpers behind one singleton instance: it builds intents that open the
 * launcher activity, can stack the cutout editor on top of it, and gates the snap editor on the
 * user's attribution state. The launcher helpers let the caller choose between starting a fresh
 * task and reusing an existing launcher. Attribution checks are delegated to
 * UserAttributionManager.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bramerel.edit.free.edit.SnapEditActivity;

import valrirel.LauncherActivity;
import valrirel.CutoutEditActivity;

import Encodings.text.StringAffixUtils;
import Encodings.text.StringUtils;

import app.splash.UserAttributionManager;

import app.ads.AdFragment;

public final class DimenUtils {
    public static final DimenUtils INSTANCE = new DimenUtils();


    public final String emptyString(String string) {
        return "";
    }

    /**
     * Does nothing unless the activity is a LauncherActivity, so callers can pass any
     * FragmentActivity.
     */
    public final void closeLauncher(FragmentActivity activity) {
        LauncherActivity launcherActivity = activity instanceof LauncherActivity ? (LauncherActivity) activity : null;
        if (launcherActivity != null) {
            launcherActivity.exit();
        }
    }

    public final Class<LauncherActivity> getLauncherClass() {
        return LauncherActivity.class;
    }

    /**
     * With z true, the launcher starts in a fresh task and existing activities are wiped. With z
     * false, an existing launcher instance is brought forward and the activities above it are
     * finished. The str value is sent as an extra.
     */
    public final void startLauncher(Activity activity, boolean z, String str) {
        Intent intent = new Intent(activity, getLauncherClass());
        if (z) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), str);
        intent.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), app.display.hdr.device.StringDecryptor.decrypt(""));
        activity.startActivity(intent);
    }

    public final void startLauncherWithExtras(Activity activity, boolean z, String ostype, String pageMark, String jsonQuery) {
        Intent intent = new Intent(activity, getLauncherClass());
        intent.setFlags(z ? Intent.FLAG_ACTIVITY_NEW_TASK | 32768 : 67108864);
        intent.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), ostype);
        intent.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), jsonQuery);
        intent.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), app.display.hdr.device.StringDecryptor.decrypt(""));

        // Only an ostype that both starts and ends with the given affixes takes the cutout-editor
        // path.
        boolean z2 = StringUtils.startsWith(ostype, app.display.hdr.device.StringDecryptor.decrypt(""), false, 2, null) && StringAffixUtils.endsWith(ostype, app.display.hdr.device.StringDecryptor.decrypt(""), false, 2, null);
        if (z2) {
            // Open the launcher with the cutout editor stacked on top of it
            Intent intent2 = new Intent(activity, CutoutEditActivity.class);
            intent2.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), app.camera.order.PopupManager.INSTANCE.getSource());
            intent2.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), true);
            intent2.putExtra(app.display.hdr.device.StringDecryptor.decrypt(""), app.camera.order.PopupManager.INSTANCE.getPolicy());
            // startActivities launches both together, so the cutout editor sits on top with the
            // launcher beneath it in the back stack. No deep link is opened on this path.
            activity.startActivities(new Intent[]{intent, intent2});
            return;
        }
        activity.startActivity(intent);
        // The deep link is opened after the launcher start is requested, and it uses the same
        // ostype and jsonQuery that were put into the intent.
        app.deeplink.navigation.DeepLinks.INSTANCE.openDeepLink(ostype, activity, jsonQuery);
    }

    public final Fragment createAdFragment() {
        return new AdFragment();
    }

    /**
     * Returns true only when the attribution state is false and the snap editor was launched. A
     * false result means nothing was started, and the caller must handle it.
     */
    public final boolean tryLaunchEdit(Context context, String str, String str2, int i) {
        if (!UserAttributionManager.INSTANCE.getAttrState(context)) {
            SnapEditActivity.launch(context, str, str2, i);
            return true;
        }
        return false;
    }

    /**
     * True only for the UNNATURAL attribution type; any other result gives false.
     */
    public final boolean isUnnaturalAttribution(Context context) {
        return UserAttributionManager.INSTANCE.getCurUserAttr(context) == UserAttributionManager.AttributionType.UNNATURAL;
    }

}
