/*
 * Starts HairstyleActivity through static helpers that pack the request into intent extras.
 * playPhoto sends a photo key and an age, and playImage sends an image path instead. Both put the
 * play type's value under "extra_arg1", and neither adds the other's extras.
 */
package app.hairstyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import valrirel.HairstyleActivity;

import kotlin.jvm.internal.Intrinsics;

import app.camera.core.feature.stat.page.FeaturePage;

public final class PlayerLauncher {
    /**
     * A null context, key or type throws before any intent is built; age is passed through
     * unchecked.
     */
    public static final void playPhoto(Context context, String photoKey, int age, FeaturePage.Type playType) {
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullExpressionValue(photoKey, "photoKey");
        Intrinsics.checkNotNullExpressionValue(playType, "playType");
        Intent intent = new Intent(context, HairstyleActivity.class);
        intent.putExtra("extra_arg1", playType.getType());
        intent.putExtra("extra_arg2", photoKey);
        intent.putExtra("extra_age", age);
        // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final void playImage(Context context, String imagePath, FeaturePage.Type playType) {
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullExpressionValue(imagePath, "imagePath");
        Intrinsics.checkNotNullExpressionValue(playType, "playType");

        Intent intent = new Intent(context, HairstyleActivity.class);
        // Only the path and the type are set, so this launch carries no "extra_arg2" or
        // "extra_age".
        intent.putExtra("image_path", imagePath);
        intent.putExtra("extra_arg1", playType.getType());

        // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The activity starts asynchronously, so this method returns without waiting for it.
        context.startActivity(intent);
    }
}
