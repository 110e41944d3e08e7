package app.camera.core.feature.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import app.template.list.TemplateGroup;
import app.template.list.TemplateItem;

@RunWith(RobolectricTestRunner.class)
public class TemplateSaveTest {

    @Test
    public void savedTemplateIsListedWithItsZip() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TemplateGroup group = new TemplateGroup();
        group.preview = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        group.config = "{}";

        ByteStringDecoder.Companion.saveTemplate(group, false);

        List<TemplateItem> items = ByteStringDecoder.Companion.listTemplateItems();
        assertEquals(1, items.size());
        assertEquals(group.zipPath, items.get(0).getZipPath());
        // Saved without a TemplateInfo, the template's folder is "template_<millis>", and its id is what follows.
        assertEquals(new File(group.zipPath).getParentFile().getName(), "template_" + items.get(0).getTemplateId());
        try (ZipFile zip = new ZipFile(group.zipPath)) {
            assertNotNull(zip.getEntry("config.json"));
        }
    }
}
