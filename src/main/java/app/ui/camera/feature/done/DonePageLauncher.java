package app.ui.camera.feature.done;

import android.content.Context;
import android.content.Intent;

import app.display.hdr.device.ShareContext;
import valrirel.PhotoSaveActivity;

/** Opens the saved-result page for an edited image, as PuzzleLauncher does for puzzles. */
public final class DonePageLauncher {

    private DonePageLauncher() {
    }

    public static void launch(Context context, String imagePath, String originalPath, ShareContext shareContext) {
        Intent intent = new Intent(context, PhotoSaveActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("no_market_original_bitmap_cache_file_path", originalPath);
        intent.putExtra("extra_tag", shareContext != null && shareContext.extraTag);
        context.startActivity(intent);
    }
}
