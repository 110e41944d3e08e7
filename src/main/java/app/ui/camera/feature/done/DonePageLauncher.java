package app.ui.camera.feature.done;

import android.content.Context;

import app.display.hdr.device.ShareContext;
import app.puzzle.rating.PuzzleLauncher;
import app.sizing.DetailRecord;

/**
 * Opens the result page for a saved cutout: the page a finished puzzle opens (PuzzleLauncher),
 * with the saved picture and its no-watermark copy. The record's source is the page the result
 * comes from ("cutout_edit_page"), so the result page shows its cutout save tip.
 */
public final class DonePageLauncher {

    private DonePageLauncher() {
    }

    public static void launch(Context context, String imagePath, String originalPath, ShareContext shareContext) {
        DetailRecord record = new DetailRecord();
        if (shareContext != null) {
            record.source = shareContext.fromPage;
            record.type = shareContext.name;
            record.sourceId = shareContext.resourceId;
        }
        PuzzleLauncher.launchPuzzleSimple(context, imagePath, originalPath, record, null);
    }
}
