package app.edit.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A project layer read with fromJson and written back with toJson keeps what it was saved with. */
@RunWith(RobolectricTestRunner.class)
public class StickerItemTest {

    @Test
    public void aFlippedLayerWhoseBlendHasNoBrightnessOrToneSavesWhole() throws Exception {
        JSONObject layer = new JSONObject("{\"id\":\"s1\",\"sticker_type\":1,\"name\":\"s1.png\",\"width\":10,"
                + "\"height\":10,\"matrix\":[1,0,0,0,1,0,0,0,1],\"flip_h\":1,\"blend\":{\"edge\":2},"
                + "\"overlay\":{\"type\":3,\"process\":40,\"xmode\":1}}");

        JSONObject saved = StickerItem.fromJson(layer, "/sdcard/project").toJson(1, new Matrix());

        assertEquals(1, saved.optInt("flip_h"));
        assertEquals(2, saved.getJSONObject("blend").getInt("edge"));
        assertTrue(saved.has("overlay"));
        assertEquals(40, saved.getJSONObject("overlay").getInt("process"));
    }
}
