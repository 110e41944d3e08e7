package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.ads.PortraitDao.Material.Topic.db.Category;
import app.ads.PortraitDao.Material.Topic.db.MaterialRepository;
import app.display.hdr.device.api.content.AppContext;
import app.display.hdr.device.api.content.model.AppConfig;
import app.download2.api.classify.ClassifyParser;
import app.download2.api.model.Classify;
import app.download2.sticker.parser.StickerParser;
import app.download2.sticker.resource.model.BaseFragment;

/** The material center's category answers: what the parsers return and what they leave in the category cache. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCategoryCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MaterialRepository.INSTANCE.store = null;
    }

    @Test
    public void classifyTreeGivesThirdLevelAndCachesEveryLevelUnderItsParent() throws Exception {
        JSONObject answer = new JSONObject("{\"data\":[{\"classifyId\":1,\"classifyName\":\"top\",\"list\":["
                + "{\"classifyId\":11,\"classifyName\":\"mid\",\"list\":["
                + "{\"classifyId\":111,\"classifyName\":\"a\"},{\"classifyId\":112,\"classifyName\":\"b\"}]}]}]}");

        List<Classify> result = new ClassifyParser(context).parse(answer, true);

        assertEquals(2, result.size());
        assertEquals(111, result.get(0).getId());
        assertEquals("b", result.get(1).getName());
        assertEquals("top", MaterialRepository.INSTANCE.getCategories(context, 0).get(0).getClassifyName());
        assertEquals("mid", MaterialRepository.INSTANCE.getCategories(context, 1).get(0).getClassifyName());
        assertEquals(2, MaterialRepository.INSTANCE.getCategories(context, 11).size());

        // A second answer renames a cached category in place instead of adding a row.
        new ClassifyParser(context).parse(new JSONObject("{\"data\":[{\"classifyId\":1,\"classifyName\":\"renamed\"}]}"), true);
        List<Category> top = MaterialRepository.INSTANCE.getCategories(context, 0);
        assertEquals(1, top.size());
        assertEquals("renamed", top.get(0).getClassifyName());
    }

    @Test
    public void stickerListGivesCategoriesAndCachesThemUnderTheType() throws Exception {
        // Materials are left out: their saved state is looked up in the solid store, whose schema is hidden.
        JSONObject answer = new JSONObject("{\"data\":{\"dataList\":[{\"classifyId\":7,\"classifyName\":\"cute\","
                + "\"icon\":\"i\",\"banner\":\"b\",\"author\":\"ann\"},{\"classifyId\":8,\"classifyName\":\"cool\"}]}}");

        StickerParser parser = new StickerParser(context, 4);
        List<BaseFragment> categories = parser.parseList(answer, true);

        assertEquals(2, categories.size());
        assertEquals("cute", categories.get(0).classifyName);
        assertTrue(categories.get(1).getPages().isEmpty());
        List<Category> cached = MaterialRepository.INSTANCE.getCategories(context, 4);
        assertEquals(2, cached.size());
        assertEquals(7, cached.get(0).getType());
        assertEquals("ann", cached.get(0).getTopicAuthor());
        assertEquals(12, parser.parseClassifyId("3,12,45"));
    }

    @Test
    public void contentCategoriesSkipTheHiddenOneAndStoreTwoLevels() throws Exception {
        JSONObject answer = new JSONObject("{\"data\":[{\"classifyId\":900000,\"classifyName\":\"all\",\"list\":["
                + "{\"classifyId\":9007,\"classifyName\":\"hidden\"},{\"classifyId\":9008,\"classifyName\":\"shown\"}]}]}");

        List<AppContext.AppConfig> result = new AppConfig(context).parseCategories(answer, true);

        assertEquals(1, result.get(0).getValue().size());
        assertEquals("all", MaterialRepository.INSTANCE.getCategories(context, 0).get(0).getClassifyName());
        List<Category> children = MaterialRepository.INSTANCE.getCategories(context, 900000);
        assertEquals(1, children.size());
        assertEquals(9008, children.get(0).getType());
        assertTrue(MaterialRepository.INSTANCE.getCategories(context, 9008).isEmpty());
    }
}
