/*
 * Receives progress and the finished output from the export Layer. Progress moves the bar of the
 * given dialog, and the output Uri is passed to the UI thread, which closes the dialog and opens
 * VideoActivity on the result.
 */
package app.videoedit.ui.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import valrirel.VideoActivity;

import app.camera.model.Video;
import app.camera.videoedit.gl.Layer;

import kotlin.jvm.internal.Intrinsics;

public final class ExportCallback implements Layer.CountingFilter {
    public final ProgressDialog dialog;
    public final VideoEditFragment fragment;

    public ExportCallback(ProgressDialog dialog, VideoEditFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long len, long progress) {
        // Converts to a percent to fit the dialog's max of 100: for example, 250 of 1000 gives 25.
        // A len of zero makes the float division infinite or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        dialog.setProgress((int) (progress / (float) len * 100f));
    }

    @Override
    public void onResult(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "outputUri");
        fragment.requireActivity().runOnUiThread(() ->  showResult(dialog, fragment, uri));
    }

    public static void showResult(ProgressDialog progressDialog, VideoEditFragment fragment, Uri outputUri) {
        Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(outputUri, "$outputUri");
        progressDialog.dismiss();

        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        VideoActivity.start(context, new Video(0, 0, "", 0L, 0L, outputUri, 0L, 0L));
    }
}
