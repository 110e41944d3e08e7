package app.mitetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.album.bucket.ui.AlbumMediaGridTest;
import standin.face.SharedFaceServer;
import valrirel.MediaSelectActivity;
import valrirel.PredictionHostActivity;

/**
 * The baby prediction page as its route opens it: a photo picked for each parent, then Generate
 * sends them to the face server and the page shows the predicted pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PredictionPageTest {

    @After
    public void dropServer() throws Exception {
        SharedFaceServer.dropFromApp();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the page's button, and the picture at the position in the picker it opens. */
    private static void pick(PredictionHostActivity host, int button, int position) throws Exception {
        host.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, request.intent).setup().get();
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> {
            View shown = picker.contentFragment.grid == null ? null : picker.contentFragment.grid.getView();
            grid[0] = shown == null ? null : shown.findViewById(R.id.recyclerView);
            return grid[0] != null && grid[0].getAdapter().getItemCount() > position;
        });
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid[0].layout(0, 0, 1080, 1920);
        // The app drops a tap within 500 ms of the last one.
        Thread.sleep(500);
        grid[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        host.onActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void twoPickedParentsGiveThePrediction() throws Exception {
        SharedFaceServer.useInApp();
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
        folder.mkdirs();
        AlbumMediaGridTest.Photos.paths.clear();
        android.graphics.Paint face = new android.graphics.Paint();
        face.setColor(Color.rgb(240, 200, 170));
        for (int color : new int[]{Color.rgb(200, 120, 90), Color.rgb(90, 120, 200)}) {
            File file = new File(folder, color + ".png");
            // A face-toned oval in front of a wall of the parent's colour.
            Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            new android.graphics.Canvas(photo).drawOval(30, 40, 90, 120, face);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumMediaGridTest.Photos.paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);

        PredictionHostActivity host = Robolectric.buildActivity(PredictionHostActivity.class,
                new Intent().putExtra("extra_type", "baby_prediction")).setup().get();
        MiteTixFragment page = (MiteTixFragment) host.predictionFragment;
        pick(host, R.id.so, 0);
        pick(host, R.id.re, 1);
        waitFor(() -> page.backgroundLoadingView.getVisibility() == View.GONE
                && page.previewLoading.getVisibility() == View.GONE);

        host.findViewById(R.id.b3h).performClick();
        // The predicted pictures open on the preview page, whose Save opens the result page.
        waitFor(() -> host.previewFragment instanceof PredictionPreviewFragment && host.previewFragment.getView() != null);
        shadowOf(host).clearNextStartedActivities();
        host.findViewById(R.id.b2o).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(valrirel.NewYearResultActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
