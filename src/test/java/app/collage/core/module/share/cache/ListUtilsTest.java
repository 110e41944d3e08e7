package app.collage.core.module.share.cache;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download2.ResourceDownloader;
import app.download2.StickerManager;

/**
 * The collage start-up registration: the sticker requests' base info comes from the filler it
 * sets, and the resource downloader's config passes its own check.
 */
@RunWith(RobolectricTestRunner.class)
public class ListUtilsTest {

    @Test
    public void registerFillsStickerBaseInfoAndCompletesDownloaderConfig() throws Exception {
        ListUtils.register(RuntimeEnvironment.getApplication());

        JSONObject baseInfo = new JSONObject();
        StickerManager.getInstance().fillBaseInfo(baseInfo);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), baseInfo.getString("packageName"));
        ResourceDownloader.checkConfig();
    }
}
