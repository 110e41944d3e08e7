package app.cutout.sticker.editor.menu.mask;

import java.util.LinkedHashMap;
import java.util.Map;

import app.drawing.layers.Layer;
import app.model.view.item.ItemView;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

/**
 * The mask menu's entries, one view-less page a mask layer, whose state carries its order. The background mask has the fixed order 21102;
 * group masks take the orders from 21150 up.
 */
public class ClickThrottle {
    public static final int FIRST_GROUP_ORDER = 21150;

    public final Map<Layer, BasePage> pages = new LinkedHashMap<>();

    public BasePage findPage(Layer layer) {
        return layer == null ? null : pages.get(layer);
    }

    public BasePage addPage(Layer layer, int order) {
        BasePage page = new ItemView(new PageState(order));
        pages.put(layer, page);
        return page;
    }

    /** The next order no entry holds yet, for an entry of the kind (7: a group mask). */
    public int allocateOrder(int kind) {
        int order = FIRST_GROUP_ORDER;
        while (findPageByState(order) != null) {
            order++;
        }
        return order;
    }

    public Layer layerFor(PageState state) {
        for (Map.Entry<Layer, BasePage> entry : pages.entrySet()) {
            if (entry.getValue().getState() == state) {
                return entry.getKey();
            }
        }
        return null;
    }

    public BasePage findPageByState(PageState state) {
        for (BasePage page : pages.values()) {
            if (page.getState() == state) {
                return page;
            }
        }
        return null;
    }

    public void removePage(BasePage page) {
        pages.values().remove(page);
    }

    private BasePage findPageByState(int order) {
        for (BasePage page : pages.values()) {
            if (page.getState() != null && page.getState().id == order) {
                return page;
            }
        }
        return null;
    }
}
