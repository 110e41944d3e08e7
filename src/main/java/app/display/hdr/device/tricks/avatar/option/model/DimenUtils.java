/*
 * Picks a result view from a function type string. magic_fusion gives a Sticker, and magic_age
 * gives an IllegalStateFailure, which is the only view that also receives the function name and
 * prompt. Every other value, including null, gives an AdEventObserver.
 */
package app.display.hdr.device.tricks.avatar.option.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.filter.camera.lite.tricks.option.model.adapter.BaseResultView;
import com.filter.camera.lite.tricks.option.model.adapter.IllegalStateFailure;
import com.filter.camera.lite.tricks.option.model.adapter.Sticker;

public final class DimenUtils {
    // Picks the result view for the given function type
    @NonNull
    public static final BaseResultView create(@NonNull final Context context, final String functionType, final String functionName, final String prompt) {
        // A switch on a null String throws NullPointerException, so null is routed to the default
        // view first.
        if (functionType == null) {
            return new AdEventObserver(context, functionType);
        }
        switch (functionType) {
            case "magic_fusion":
                return new Sticker(context, functionType);
            case "magic_age":
                return new IllegalStateFailure(context, functionType, functionName, prompt);
            // These three cases fall through to the same view as default and only make the known
            // types explicit.
            case "magic_gender":
            case "magic_face":
            case "magic_face_value":
                return new AdEventObserver(context, functionType);
            default:
                return new AdEventObserver(context, functionType);
        }
    }
}
