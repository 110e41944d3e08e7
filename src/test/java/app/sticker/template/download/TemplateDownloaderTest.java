package app.sticker.template.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.download2.sticker.resource.model.AppContext;
import app.download2.sticker.resource.model.Layer;
import app.sticker.download.StoragePaths;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;
import com.beldarex.app.feature.material.local.path.EffectPaths;
import com.beldarex.app.feature.project.template.config.TemplateParser;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class TemplateDownloaderTest {

    /** A template package on disk is unpacked and parsed; its sticker already stored is taken from the device. */
    @Test
    public void localPackageIsUnpackedParsedAndUsesStoredSticker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File stored = new File(StoragePaths.getDownloadFilePath(app, 900000), "s1.img");
        stored.getParentFile().mkdirs();
        new FileOutputStream(stored).close();
        File zip = new File(app.getCacheDir(), "tpl1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("config.json"));
            out.write(("{\"image\":\"bg.jpg\",\"global\":{\"sticker\":{\"id\":\"s1\",\"url\":\"http://h/s1.png\"}}}")
                .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("bg.jpg"));
            out.write(new byte[] {1, 2, 3});
            out.closeEntry();
        }
        AppContext template = new AppContext("t1", "", Layer.NORMAL);
        template.setLocalPath(zip.getAbsolutePath());
        TemplateDownloader downloader = new TemplateDownloader();
        boolean[] done = run(downloader, app, template);

        assertTrue(done[0]);
        assertEquals(TemplateDownloader.AppContext.DONE, downloader.getState());
        CutoutResult result = downloader.getSticker();
        assertNotNull(result);
        assertEquals(template, result.template);
        assertEquals(stored.getAbsolutePath(), result.global.sticker.filePath);
        assertEquals(new File(zip.getParent(), "tpl1/bg.jpg").getAbsolutePath(), result.result.getSource());
    }

    /** A downloaded template package without a config cannot be parsed, so the run ends failed. */
    @Test
    public void downloadedPackageWithoutConfigEndsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://h/tpl2.zip";
        TemplateDownloader downloader = new TemplateDownloader();
        File zip = new File(downloader.getZipPath(url));
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("bg.jpg"));
            out.write(new byte[] {1, 2, 3});
            out.closeEntry();
        }
        AppContext template = new AppContext("t2", 0, "", 0, "", "", "", url, "", false, "", Layer.NORMAL, 0, 1, null);
        boolean[] done = run(downloader, app, template);

        assertTrue(done[1]);
        assertEquals(TemplateDownloader.AppContext.FAILED, downloader.getState());
    }

    /** Two templates from one host keep their own packages: the one on disk is not taken for the other. */
    @Test
    public void templatesOfOneHostKeepTheirOwnPackages() throws Exception {
        String urlA = "http://cdn.example.com/t/a.zip";
        String urlB = "http://cdn.example.com/t/b.zip";
        TemplateDownloader downloader = new TemplateDownloader();
        File zip = new File(downloader.getZipPath(urlA));
        zip.getParentFile().mkdirs();
        new FileOutputStream(zip).close();
        assertTrue(downloader.isSticker(new AppContext("a", 0, "", 0, "", "", "", urlA, "", false, "", Layer.NORMAL, 0, 1, null)));
        assertFalse(downloader.isSticker(new AppContext("b", 0, "", 0, "", "", "", urlB, "", false, "", Layer.NORMAL, 0, 1, null)));
    }

    /** An effect on disk is not taken for another effect of the same host. */
    @Test
    public void effectsOfOneHostKeepTheirOwnFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File effect = new File(EffectPaths.getPath("http://cdn.example.com/e/a.png"));
        effect.getParentFile().mkdirs();
        new FileOutputStream(effect).close();
        File dir = new File(app.getCacheDir(), "tpl4");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "config.json"))) {
            out.write("{\"paths\":[{\"template\":{\"id\":\"e2\",\"url\":\"http://cdn.example.com/e/b.png\",\"type\":\"EFFECTS\"}}]}"
                .getBytes(StandardCharsets.UTF_8));
        }
        CutoutResult config = TemplateParser.parse(dir.getAbsolutePath());
        new TemplateDownloader().collectTemplates(app, config);
        assertEquals("http://cdn.example.com/e/b.png", config.paths.get(0).template.filePath);
    }

    /** The unzip step keeps the package when told to keep it, and deletes it otherwise. */
    @Test
    public void unzipKeepsThePackageOnlyWhenAsked() throws Exception {
        for (boolean keep : new boolean[] {true, false}) {
            File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tpl3.zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry("config.json"));
                out.write("{}".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            String[] dir = new String[1];
            TemplateUnzipFileCoroutine unzip = new TemplateUnzipFileCoroutine(
                p -> { dir[0] = p; return Unit.INSTANCE; }, null, zip.getAbsolutePath(), keep);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> unzip.unzipFile(continuation));
            assertEquals(new File(zip.getParent(), "tpl3").getAbsolutePath(), dir[0]);
            assertEquals(keep, zip.exists());
        }
    }

    /** Runs the download and waits for its end: done[0] is success, done[1] failure. */
    private static boolean[] run(TemplateDownloader downloader, Application app, AppContext template) throws Exception {
        final boolean[] done = new boolean[2];
        downloader.setCallback(new TemplateDownloader.BitmapCallback() {
            @Override public void onUnzip(int progress, int total) {
            }

            @Override public void onProgress(int progress) {
            }

            @Override public void onSuccess() {
                done[0] = true;
            }

            @Override public void onError() {
                done[1] = true;
            }
        });

        downloader.downloadTemplate(app, template);
        for (int i = 0; i < 500 && !done[0] && !done[1]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done;
    }
}
