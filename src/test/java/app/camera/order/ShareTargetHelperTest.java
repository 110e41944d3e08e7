package app.camera.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import app.share.ui.AppInfo;

/** The share panel's image targets: preferred apps first in their order, WeChat moments left out, each naming its activity. */
@RunWith(RobolectricTestRunner.class)
public class ShareTargetHelperTest {

    private static void addShareActivity(ShadowPackageManager pm, String pkg, String activity) throws Exception {
        ComponentName name = new ComponentName(pkg, activity);
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter("android.intent.action.SEND");
        filter.addCategory("android.intent.category.DEFAULT");
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(name, filter);
    }

    @Test
    public void preferredAppsComeFirstAndNameTheirActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        addShareActivity(pm, "com.example.gallery", "com.example.gallery.SendActivity");
        addShareActivity(pm, "com.sina.weibo", "com.sina.weibo.ComposerDispatchActivity");
        addShareActivity(pm, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToStatusUI");
        addShareActivity(pm, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

        ShareTargetHelper.init(context);
        List<String> seen = new ArrayList<>();
        for (AppInfo target : ShareTargetHelper.queryTargets(context, true)) {
            if (context.getPackageName().equals(target.getPackageName())) continue; // the app's own share receiver
            seen.add(target.getPackageName() + "/" + target.getLauncherName());
        }

        assertEquals(List.of(
                "com.tencent.mm/com.tencent.mm.ui.tools.ShareImgUI",
                "com.sina.weibo/com.sina.weibo.ComposerDispatchActivity",
                "com.example.gallery/com.example.gallery.SendActivity"), seen);
    }
}
