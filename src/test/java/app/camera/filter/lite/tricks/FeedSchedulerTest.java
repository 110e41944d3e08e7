package app.camera.filter.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.filter.camera.lite.tricks.config.camera.AppConfig;

import app.camera.filter.lite.data.source.material.IllegalStateFailure;
import app.camera.filter.lite.data.source.material.Intrinsics;
import app.camera.filter.lite.data.source.material.MaterialStore;

public class FeedSchedulerTest {

    @After
    public void clearStore() {
        MaterialStore.INSTANCE.getConfigs().clear();
    }

    @Test
    public void onlyConfigsWithMaterialsAreKeptStickersFirstFramesLast() {
        MaterialStore.INSTANCE.getConfigs().put(Intrinsics.MATERIAL_MAGIC, Collections.singletonMap("a", Arrays.asList(
                new IllegalStateFailure("f", "frame", "", 0, 1),
                new IllegalStateFailure("o", "other", "", 0, 2),
                new IllegalStateFailure("s", "sticker", "", 0, 0))));
        AppConfig withMaterials = new AppConfig("a", "A", "", 0);
        AppConfig without = new AppConfig("b", "B", "", 0);

        List<AppConfig> result = new FeedScheduler().convert(null, "magic", Arrays.asList(withMaterials, without));

        assertEquals(1, result.size());
        assertSame(withMaterials, result.get(0));
        List<String> names = new ArrayList<>();
        for (AppConfig child : withMaterials.children) {
            names.add(child.name);
        }
        assertEquals(Arrays.asList("sticker", "other", "frame"), names);
    }
}
