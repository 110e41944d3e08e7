/*
 * Writes a function_play_type.prop into the app's files folder before each test, then checks the
 * values StepDefaults, DrmSession and FaceEffectManager derive from it: unlock categories and
 * counts, loading minimum times, the baby prediction age and the per-effect step values. Several
 * keys hold values the code raises or replaces, so the expected numbers show those floors and
 * fallbacks.
 */
package com.filter.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The face effects' unlock and tuning rules, read by DrmSession from "function_play_type.prop" (here
 * the downloaded copy in the files folder, which takes precedence over the bundled asset).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceUnlockRulesTest {

    @Before
    public void writeConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Keys for the multi-face count, the other effects' loading time and the younger steps are
        // left out, so those checks see defaults.
        String config = "face_fusion_unlock_category=1\n"
                + "face_fusion_unlock_count=0\n"
                + "multi_face_fusion_unlock_category=0\n"
                + "fusion_age_old_unlock_count=3\n"
                + "save_loading_min_time=3\n"
                + "face_fusion_loading_min_time=9\n"
                + "baby_predict_age=0\n"
                + "grow_old_2=-10\n"
                + "change_gender_man=5\n";
        // Rewritten before every test, so each test reads the same rules.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "function_play_type.prop"))) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void unlockCountsAndCategoriesComeFromTheConfig() {
        // What the grow-old page reads before it offers a reward unlock.
        assertTrue(StepDefaults.hasFaceFusionCategory());
        assertEquals(1, StepDefaults.faceFusionCount());          // 0 configured: raised to 1
        assertFalse(StepDefaults.hasMultiFaceCategory());
        assertEquals(1, StepDefaults.multiFaceCount());           // missing: default 1
        assertEquals(3, StepDefaults.oldFusionCount());
        // No younger count is configured, so 1 here is a default.
        assertEquals(1, StepDefaults.youngerFusionCount());
    }

    @Test
    public void loadingTimesAndAgesKeepTheirFloors() {
        assertEquals(5, DrmSession.getSaveLoadingMinTime());      // 3 configured: floor 5
        assertEquals(9, DrmSession.getFaceFusionLoadingMinTime());
        // No key sets the other effects' loading time, so 4 comes from the default.
        assertEquals(4, DrmSession.getOtherTricksLoadingMinTime());
        assertEquals(3, DrmSession.getBabyPredictAge());          // 0 configured: falls back to 3
        // The fusion types wait the fusion time, the other effects the general one.
        assertEquals(9, FaceEffectManager.INSTANCE.getStyleId("face_fusion"));
        // getStyleId returns a loading time here: 9 for face_fusion, the configured fusion wait,
        // and 4 for grow_old, the general wait.
        assertEquals(4, FaceEffectManager.INSTANCE.getStyleId("grow_old"));
    }

    @Test
    public void trickValuePicksTheConfiguredStep() {
        // Index 2 of grow_old gives -10, matching grow_old_2=-10 in the config; index 4 has no key
        // and yields "now".
        assertEquals("-10", DrmSession.getTrickValue("grow_old", 2));
        assertEquals("now", DrmSession.getTrickValue("grow_old", 4));
        assertEquals("4", DrmSession.getTrickValue("younger", 2));
        // Index 0 of change_gender gives 5, matching change_gender_man=5; indices 1 and 2 give
        // "now" and -6 without keys of their own.
        assertEquals("5", DrmSession.getTrickValue("change_gender", 0));
        assertEquals("now", DrmSession.getTrickValue("change_gender", 1));
        assertEquals("-6", DrmSession.getTrickValue("change_gender", 2));
        assertEquals("1", DrmSession.getTrickValue("cartoon_face", 7));
        // photo_age yields an empty string rather than "now", and a null effect name yields "now"
        // without throwing.
        assertEquals("", DrmSession.getTrickValue("photo_age", 1));
        assertEquals("now", DrmSession.getTrickValue("younger", 0));
        assertEquals("now", DrmSession.getTrickValue(null, 1));
    }
}
