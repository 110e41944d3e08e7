package app.renratro.photo;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.filter.camera.lite.tricks.ExitCutEditHelper;
import com.filter.camera.lite.tricks.FaceEffectManager;

import app.mitetix.GradeView;
import standin.face.SharedFaceServer;

/** Face fusion: the page's presenter checks the photo's face with the face server and offers the templates for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FusionPresenterTest {

    @After
    public void tearDown() {
        FaceEffectManager.INSTANCE.setResultListener(null);
    }

    private static List<String> run(int colour) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + SharedFaceServer.get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        // The device's face detector does not run on the host: the app's helper answers that the photo shows one.
        FaceEffectManager.INSTANCE.setResultListener(new ExitCutEditHelper() {
            @Override
            public boolean hasFace(Bitmap bitmap) {
                return true;
            }
        });
        List<String> calls = new ArrayList<>();
        GradeView view = (GradeView) Proxy.newProxyInstance(GradeView.class.getClassLoader(), new Class<?>[]{GradeView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? 0 : args.length));
                    return method.getName().endsWith("Context") ? context : null;
                });
        FusionPresenter presenter = new FusionPresenter();
        presenter.attachView(view);
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        presenter.loadMaterials("hot", false, false);
        presenter.startFusion(photo, "face_fusion", 1);
        for (long deadline = System.currentTimeMillis() + 10000; (presenter.stage == 0 || presenter.loadState == 0)
                && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    @Test
    public void aFacePhotoGetsTheTemplatesOffered() throws Exception {
        List<String> calls = run(Color.LTGRAY);
        assertTrue(calls.toString(), calls.contains("showFaceGrades4"));
        assertEquals("hideLoading0", calls.get(calls.size() - 1));
    }

    @Test
    public void theServersNoFaceAnswerShowsItsError() throws Exception {
        List<String> calls = run(Color.BLACK);
        // The server's code and message, not the local no-face error.
        assertEquals("showError2", calls.get(calls.size() - 1));
    }
}
