package com.filter.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gender.flow.AgeLabel;
import app.gender.flow.GenderPickerState;
import standin.face.SharedFaceServer;

/**
 * The age steps of an age effect: the loader GuideDialog picks for the type reads the server's age
 * list (10岁 … 70岁 on the stand-in) and selects the step next to the asked age.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeTopicRepositoryTest {

    /** The host settings written here stay cached for the process: later tests read the asset's. */
    @After
    public void dropHosts() throws Exception {
        SharedFaceServer.dropFromApp();
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + SharedFaceServer.get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
    }

    @Test
    public void anAgeWithoutItsOwnStepSelectsTheNeighbouringStep() throws Exception {
        LoaderListener loader = GuideDialog.create("younger");
        assertTrue(loader instanceof AgeTopicRepository);

        GenderPickerState before = loader.loadTopic("", "25", false, true, 18);
        assertEquals("20岁", before.getSelectedGender());
        assertEquals(7, before.getKeys().size());
        List<AgeLabel> step = before.getChoicesByKey().get("20岁");
        assertEquals("age2", step.get(0).getNumber());
        assertEquals("20岁", step.get(0).getTitle());

        assertEquals("30岁", loader.loadTopic("", "25", false, false, 18).getSelectedGender());
        // An age that has its own step keeps it.
        assertEquals("40岁", loader.loadTopic("", "40", false, true, 18).getSelectedGender());
    }
}
