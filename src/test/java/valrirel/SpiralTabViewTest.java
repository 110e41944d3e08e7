package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.calrilia.template.editor.spiral.menu.custom.EditCategory;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;
import com.lanlevel.cameraaccts.R;
import standin.face.FaceTricksServer;
import standin.face.SharedFaceServer;

/**
 * The editor's material list: one tab per group in the server's order; a material whose files are
 * on the device is applied at once with its config's colour flag; a paid effect that is not there
 * yet goes to the unlock listener for a user who is not VIP, and is replayed from there.
 */
@RunWith(RobolectricTestRunner.class)
public class SpiralTabViewTest {

    static IllegalStateFailure item(String id, String group, EditCategory type, boolean downloaded) {
        IllegalStateFailure item = new IllegalStateFailure();
        item.id = id;
        item.name = id;
        item.tagName = group;
        item.type = type;
        item.directory = type.name().toLowerCase() + "/" + id;
        item.downloaded = downloaded;
        return item;
    }

    @After
    public void tearDown() {
        StickerUpdater.reset();
    }

    @AfterClass
    public static void dropHostSettings() throws Exception {
        SharedFaceServer.dropFromApp();
    }

    /** The list the material panels load: the material server's groups of the kind, shown as tabs. */
    @Test
    public void loadingFillsTheTabsFromTheMaterialServer() throws Exception {
        SharedFaceServer.useInApp();
        Context context = RuntimeEnvironment.getApplication();
        SpiralTabView view = new SpiralTabView(context, null);
        ExceptionLayout state = new ExceptionLayout(context, null);

        view.showLoadingFor(state, 0);
        for (int i = 0; i < 200 && state.getCurrentState() != ExceptionLayout.LayoutState.DATA; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(ExceptionLayout.LayoutState.DATA, state.getCurrentState());
        LinearLayout tabs = view.findViewById(R.id.ua);
        assertEquals(1, tabs.getChildCount());
        assertEquals("hot", tabs.getChildAt(0).getTag());
    }

    @Test
    public void theExtendStateWithoutItsOwnTextShowsTheOverlayWithNoText() {
        ExceptionLayout state = new ExceptionLayout(RuntimeEnvironment.getApplication(), null);

        state.setLayoutState(ExceptionLayout.LayoutState.EXTEND);

        assertEquals(ExceptionLayout.LayoutState.EXTEND, state.getCurrentState());
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.VISIBLE, state.descView.getVisibility());
        assertEquals("", state.descView.getText().toString());
    }

    @Test
    public void groupsBecomeTabsLocalMaterialAppliesPaidEffectAsksToUnlock() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpiralTabView view = new SpiralTabView(context, null);
        List<IllegalStateFailure> applied = new ArrayList<>();
        List<String> unlock = new ArrayList<>();
        view.setOnSpiralClick(item -> {
            applied.add(item);
            return kotlin.Unit.INSTANCE;
        });
        view.setPayAdvanceMaterialClickListener((id, v) -> unlock.add(id));

        IllegalStateFailure local = item("s1", "Hot", EditCategory.SPIRAL, true);
        File folder = new File(StickerUpdater.getPath(local.directory));
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "config.json"))) {
            out.write("{\"changeColor\":1}".getBytes(StandardCharsets.UTF_8));
        }
        IllegalStateFailure effect = item("e1", "New", EditCategory.EFFECTS, false);
        LinkedHashMap<String, List<IllegalStateFailure>> map = new LinkedHashMap<>();
        map.put("Hot", Arrays.asList(local));
        map.put("New", Arrays.asList(effect));

        view.setSpiralMap(map, 0);

        LinearLayout tabs = view.findViewById(R.id.ua);
        assertEquals(2, tabs.getChildCount());
        assertEquals("New", tabs.getChildAt(1).getTag());

        View row = new View(context);
        view.onItemSelected(row, local);
        assertEquals(Arrays.asList(local), applied);
        assertTrue(local.isColorChange());

        view.setMResourceType(EditCategory.EFFECTS);
        view.onItemSelected(row, effect);
        view.refreshSpiralPosition();
        assertEquals(Arrays.asList("e1", "e1"), unlock);
        assertEquals(1, applied.size());
    }
}
