/*
 * Opens PhotoEditActivity on an 8x8 blue PNG and clicks the menu strip entry whose item id is
 * 10003. The add button on the resulting page must start TextEditorActivity with request code 101.
 * The test builds that editor from the same intent, types into it and saves. It then hands the
 * editor's result code and intent back to the photo editor, which must then hold one layer of type
 * 2 whose text is hello.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.abc.camera.text.TextEditorActivity;
import com.lanlevel.cameraaccts.R;

import app.camera.order.ScanThrottle;
import app.crop.panel.frame.bitmap.AdCallback;
import app.data.core.common.DimenUtils;
import app.drawing.layers.LayerGroup;
import app.editor.panel.template.common.menu.sticker.StickerItem;

/** The photo editor's Text entry opens the text panel; its add button leads to a text layer on the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTextMenuTest {

    /**
     * Polls for up to 10 s of wall time, advancing the main looper's clock by 100 ms each round.
     * It asserts nothing, so callers check the condition themselves.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theTextEntryAddsATypedTextLayerToThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(51, 102, 204));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain activity to launch from; the editor intent it starts is read back from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor's launch guard refuses a launch 1.5 s after another one (another test's).
        DimenUtils.lastLaunchTime = 0;
        PhotoEditActivity.startEditActivity(caller, file.getPath(), "gallery_page", "edit_page", 0, 0, "Portrait");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhotoEditActivity screen = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        AdCallback editor = screen.presenter;
        await(() -> editor.forwardBitsO.getBackgroundBitmap() != null);
        assertNotNull(editor.forwardBitsO.getBackgroundBitmap());

        // The strip's "Text" entry opens the text panel on top.
        RecyclerView strip = editor.menu.stripList;
        // The strip is measured at exactly 1080 wide and at most 1920 tall, then laid out, so the
        // RecyclerView has child views for the loop below to scan.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        View entry = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // Only children that are laid out are checked; the last one with id 10003 is kept.
            if (editor.menu.getAdapter().getItems().get(strip.getChildAdapterPosition(child)).getState().id == 10003) {
                entry = child;
            }
        }
        assertNotNull(entry);
        entry.performClick();
        // The text page becomes the menu's top page only after posted work runs, hence the wait.
        await(() -> editor.menu.getTopPage() != null);
        StickerItem page = (StickerItem) editor.menu.getTopPage();
        assertEquals("Text", page.titleView.getText().toString());

        // Its add button opens the text editor for a result.
        page.contentView.findViewById(R.id.bu).performClick();
        // The add button starts the text editor from the photo editor, so that request is read
        // from screen's shadow, not the caller's.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TextEditorActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(101, asked.requestCode);

        // The typed text comes back as a text layer on the photo.
        TextEditorActivity typing = Robolectric.buildActivity(TextEditorActivity.class, asked.intent).setup().get();
        ((EditText) typing.findViewById(R.id.edit_text)).getText().append("hello");
        // Zeroed so the throttle lets the save click through even if another call passed it
        // shortly before in this process.
        ScanThrottle.lastAllowTime = 0;
        typing.findViewById(R.id.img_save).performClick();
        // The typed result is delivered to the photo editor by hand. Passing the original intent
        // lets Robolectric match it to the request started with code 101.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
        StickerView canvas = (StickerView) editor.forwardBitsO.getStickerView();
        // The photo started with no layers, so the single layer is the typed text.
        assertEquals(1, canvas.getStickerCount());
        LayerGroup layer = (LayerGroup) editor.forwardBitsO.getLayersList().get(0);
        assertEquals("hello", layer.getEdgeState().text);
        assertEquals(2, layer.getType());
    }
}
