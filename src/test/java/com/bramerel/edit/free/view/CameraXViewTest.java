package com.bramerel.edit.free.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.camera.capture.CameraController;

/** The camera view's self-timer: it counts down on the hint, then the camera takes the picture. */
@RunWith(RobolectricTestRunner.class)
public class CameraXViewTest {

    @Test
    public void timerCountsDownThenTakesThePictureAndHandsItOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraXView view = new CameraXView(activity, null);
        List<CameraController.FrameListener> shots = new ArrayList<>();
        view.cameraController = new CameraController(activity, null, view.captureListener) {
            @Override
            public void takePicture(CameraController.FrameListener listener) {
                shots.add(listener);
            }
        };
        List<byte[]> pictures = new ArrayList<>();
        view.setPictureListener(new CameraController.FrameListener() {
            @Override
            public void onFrame(byte[] data) {
                pictures.add(data);
            }

            @Override
            public void onCaptureStart() {
            }
        });

        view.takePicture(2000);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view.hintView.getVisibility());
        assertEquals("2", view.hintView.getText().toString());
        assertTrue(shots.isEmpty());

        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("1", view.hintView.getText().toString());

        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view.hintView.getVisibility());
        assertEquals(1, shots.size());
        assertTrue(view.capturing);

        byte[] jpeg = {1, 2, 3};
        shots.get(0).onFrame(jpeg);
        assertEquals(1, pictures.size());
        assertArrayEquals(jpeg, pictures.get(0));
        assertFalse(view.capturing);
    }
}
