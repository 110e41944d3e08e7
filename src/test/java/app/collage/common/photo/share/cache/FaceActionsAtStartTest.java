package app.collage.common.photo.share.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bramerel.edit.free.CameraApp;
import com.filter.camera.lite.tricks.ByteStringDecoder;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.feature.camera.lite.AdConfig2;
import com.gallery.picker.select.data.LayerStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import valrirel.MediaSelectActivity;
import valrirel.TricksActivity;

/**
 * The collage start-up list run at consent (CameraApp.onPrivacyAgreed) gives the face pages their
 * actions: "pick a photo" on the tricks page opens the app's photo picker for one square-cropped face.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceActionsAtStartTest {

    @After
    public void forgetStartUp() {
        FaceManager.INSTANCE.setHandler(null);
        LayerStack.INSTANCE.getStack().clear();
    }

    @Test
    public void pickOnTheTricksPageOpensThePicker() {
        ((CameraApp) RuntimeEnvironment.getApplication()).onPrivacyAgreed();

        TricksActivity activity = Robolectric.buildActivity(TricksActivity.class,
                new Intent().putExtra("extra_type", "magic_age")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdConfig2 page = activity.tricksFragment;
        page.currentFragment.getView().findViewById(ByteStringDecoder.tv_pick_image).performClick();

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(MediaSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("magic_face", LayerStack.INSTANCE.getTop().getConfig().getTag());
        assertEquals(1, LayerStack.INSTANCE.getTop().getConfig().getMax());
    }
}
