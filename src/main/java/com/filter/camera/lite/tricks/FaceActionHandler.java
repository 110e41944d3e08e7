package com.filter.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import app.sizing.DetailRecord;

/**
 * Callbacks the host app supplies to the face effect features.
 */
public interface FaceActionHandler {

    /**
     * Implemented by the host app and installed through FaceManager.setHandler. The face features
     * read it from there.
     */
    /** The raw lottie animation the face pages play while they wait for the server. */
    int getState();

    int getIcon();

    String getLabel(boolean succeeded);

    /** The text shown for a face's description; the description itself unless the host app words it. */
    default String getLabel(String description) {
        return description;
    }

    void launchEditor(Activity activity, int targetStyle, boolean isBack);

    void bindView(Context context, TextView target);

    String saveBitmap(Context context, Bitmap bitmap, boolean compress);

    void share(
            Context context,
            String localPath,
            String localGifPath,
            DetailRecord result,
            String module);

    TapFilter fetchResponse(String responseMap);

    boolean isValidBitmap(Bitmap bitmap);
}
