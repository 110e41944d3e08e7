package app.renratro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceChangeApi;

import app.mitetix.GradeView;
import standin.face.SharedFaceServer;

/** Face swap: the generator sends the scored face and the template to the face server and keeps the picture it made. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceGeneratorTest {

    @Test
    public void fusionKeepsTheServersPictureForTheTemplate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + SharedFaceServer.get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        File photo = new File(context.getCacheDir(), "swap.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        List<EditResult> faces = FaceChangeApi.INSTANCE.appearanceScore(photo.getPath(), null, true, 2).getItems();

        List<String> calls = new ArrayList<>();
        GradeView view = (GradeView) Proxy.newProxyInstance(GradeView.class.getClassLoader(), new Class<?>[]{GradeView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getName().endsWith("Context") ? context : null;
                });
        FaceGenerator generator = new FaceGenerator();
        generator.attachView(view);
        IllegalStateFailure template = new IllegalStateFailure(new JSONObject("{\"id\":\"t1\",\"thirdpartyActivityId\":\"a1\",\"thirdpartyTemplateId\":\"m1\"}"), 2, "t1");
        generator.submitFusion("face_fusion", faces, template, false);
        for (long deadline = System.currentTimeMillis() + 10000; generator.isGenerating() && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(generator.isGenerating());
        assertTrue(calls.contains("showSuccess"));
        String id = generator.getPending("t1");
        assertEquals(SharedFaceServer.get().baseUrl() + "results/" + id + ".jpg", generator.resolvePath("t1"));
    }
}
