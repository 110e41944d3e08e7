package com.camera.core.feature.launch;

import android.app.Activity;
import android.content.Intent;

import valrirel.CameraActivity;

/**
 * Opens the camera screen for a face function (the fusions and hair change), named by the
 * function alone.
 */
public final class AdConfig2 {
    private AdConfig2() {
    }

    public static void launch(Activity activity, String function) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("extra_type", function);
        activity.startActivity(intent);
    }
}
