package app.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.cutout.core.feature.page.menu.StickerView;
import app.studio.core.cutout.ui.page.model.entry.AppContext;

/**
 * The effects sticker of the cutout background page: picking an effect adds it as the effects
 * sticker with SCREEN blending and counts as a change; closing the panel takes it off again.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTextEditHandlerTest {

    @After
    public void tearDown() {
        EditNotifier.INSTANCE.subscribers.clear();
    }

    @Test
    public void pickedEffectIsAddedThenTakenOffOnClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerView editor = new StickerView(activity, null);
        CutoutBackgroundPage page = new CutoutBackgroundPage(activity, editor, null, true);
        page.stickerEditView = editor;
        File file = new File(activity.getCacheDir(), "effect.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppContext effect = new AppContext();
        effect.key = "glow";
        effect.path = file.getAbsolutePath();
        StickerTextEditHandler handler = new StickerTextEditHandler(page);

        handler.onShow();
        assertFalse(handler.isChanged());
        handler.attach(effect);

        assertNotNull(editor.getCurrentEffectsSticker());
        assertEquals("glow", handler.loadedKey);
        assertEquals(PorterDuff.Mode.SCREEN.ordinal(), handler.blendSettings.blendMode);
        assertTrue(handler.isChanged());
        assertEquals(effect, page.editRenderers.get("glow"));

        handler.close();

        assertNull(editor.getCurrentEffectsSticker());
        assertNull(handler.loadedKey);
    }
}
