package app.collage.share.cache.setup.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.content.Intent;
import android.net.Uri;

import com.bramerel.edit.free.CameraApp;
import com.filter.camera.lite.tricks.FaceManager;
import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notify.compat.NotificationPayload;
import app.ui.notify.NotificationCallback;
import app.ui.notify.NotificationRegistry;
import valrirel.ShareWebActivity;

/**
 * The push setup as the app runs it at consent (CameraApp.onPrivacyAgreed): the notification
 * callback it registers gives each type its icon and channel, opens a web message in the app's
 * web page and routes a deep link through the app's router.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSetupTest {

    @After
    public void forgetStartUp() {
        NotificationRegistry.register(null);
        FaceManager.INSTANCE.setHandler(null);
    }

    private NotificationCallback agreedCallback() {
        ((CameraApp) RuntimeEnvironment.getApplication()).onPrivacyAgreed();
        NotificationCallback callback = NotificationRegistry.getCallback();
        assertNotNull(callback);
        return callback;
    }

    @Test
    public void pushOfATypeGetsItsIconAndAWebMessageOpensTheWebPage() {
        NotificationCallback callback = agreedCallback();

        NotificationPayload payload = callback.getPayload(900000);
        assertEquals(R.drawable.aeg, payload.icon);
        assertEquals(R.mipmap.a, payload.largeIcon);
        assertEquals("c_id_store_res", payload.channelId);
        assertEquals("c_id_store_res", ((NotificationChannel) payload.channel).getId());
        // a type with no case of its own keeps the default icon
        assertEquals(R.drawable.aeb, callback.getPayload(42).icon);

        callback.open("News", "http://localhost:18080/news.html", false, "c1");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("News", web.getStringExtra("extra_title"));
        assertEquals("http://localhost:18080/news.html", web.getStringExtra("extra_url"));
    }

    @Test
    public void deepLinkMessageGoesThroughTheRouter() {
        NotificationCallback callback = agreedCallback();

        String page = "http://localhost:18080/vip-auto/index.html";
        callback.open("VIP", "xapplink://routes.app.example/activities?extra_title=VIP&extra_url="
                + Uri.encode(page), true, "c2");
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("deeplink_push", routed.getStringExtra("form_source"));
    }
}
