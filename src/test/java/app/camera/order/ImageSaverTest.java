package app.camera.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valrirel.ShareSaveService;

/** Watermarked saves reach ShareSaveService through its binder, each save with its own image. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    @After
    public void forgetService() {
        ImageSaver.binder = null;
        ImageSaver.connection = null;
    }

    @Test
    public void saveAfterServiceReconnectProcessesTheNewImage() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> processed = new ArrayList<>();
        ShareSaveService.SaveBinder saveBinder = new ShareSaveService().new SaveBinder() {
            @Override
            public void process(Intent data) {
                processed.add(data.getStringExtra("filePath"));
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShareSaveService.class), saveBinder);
        ImageSaver.binder = null;
        ImageSaver.connection = null;
        File first = new File(app.getCacheDir(), "first.jpg");
        File second = new File(app.getCacheDir(), "second.jpg");

        ImageSaver.saveJpeg(first, app, 4, 4, 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The service goes away (e.g. its process is killed); the next save binds again.
        ImageSaver.connection.onServiceDisconnected(null);
        ImageSaver.saveJpeg(second, app, 4, 4, 0, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()), processed);
    }
}
