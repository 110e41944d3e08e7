/*
 * Supplies an OptionsMenu with a fixed strip of five tools and a tree of page states keyed by
 * integer ids. fillItems builds each tool from a PageState holding title and icon resources, and
 * hands on the path, operation and selected id that the setters stored earlier. getStates returns
 * the child states of a parent id, and createPage turns some of those ids into ItemView pages.
 * itemMap caches one AppConfig per state id until clearItems runs, and each instance owns its own
 * NavigationHistory, created in both constructors.
 */
package app.crop.panel.frame.bitmap;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.filter.preview.OptionsMenu;
import app.calrilia.template.editor.StripPanel;
import app.editor.panel.template.common.menu.ad.AdConfig2;
import app.editor.panel.template.common.menu.sticker.StickerItem;
import app.editor.panel.template.common.menu.text.TextItem;
import app.cutout.menu.NavigationHistory;
import app.editor.panel.template.tool.options.font.FontLoader;
import app.ui.crop.menu.CropMenuHolder;
import app.ui.page.model.PageState;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.item.ItemView;
import app.core.base.AppConfig;

public class DownloadManager2 extends OptionsMenu {

    /**
     * Passes false as the edit mode to the parent and keeps its own copy of the multi-select flag,
     * which isMultiSelect reports.
     */
    public DownloadManager2(boolean multiSelect) {
        super(multiSelect, false);
        this.multiSelect = multiSelect;
        // getHistory returns this same object for the life of the instance.
        this.history = new NavigationHistory();
    }

    /** editMode: the screen edits a collage (puzzle) rather than a single photo. */
    public DownloadManager2(boolean multiSelect, boolean editMode) {
        // Same setup as the one-argument constructor, except that the edit mode reaches the
        // parent.
        super(multiSelect, editMode);
        this.multiSelect = multiSelect;
        this.history = new NavigationHistory();
    }

    /** The filter group and the category the screen was opened for. */
    public String operation;
    public int categoryId;

    /**
     * Read only when fillItems runs, where it becomes the text tool's category id, so it must be
     * set before the strip is filled.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void clearItems() {
        this.itemMap.clear();
    }

    /**
     * Filled by putItem and read by getItem, keyed by state id; putting the same id twice replaces
     * the earlier item.
     */
    public Map<Integer, AppConfig> itemMap = new HashMap<>();

    public boolean multiSelect;

    @Override
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Handed to the ad and font tools in fillItems, and zero until setSelectedId is called.
     */
    public int selectedId;

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public void fillItems(StripPanel panel) {
        // Five tools are added in the order ad, text, font, crop, sticker, and each PageState uses
        // the same drawable for its normal and selected icon.
        PageState adState = new PageState(10014);
        adState.titleRes = R.string.s1;
        adState.iconRes = R.drawable.a_e;
        adState.selectedIconRes = R.drawable.a_e;
        AdConfig2 itemAd = new AdConfig2();
        itemAd.setSelectedId(this.selectedId);
        itemAd.setState(adState);
        panel.add(itemAd);

        PageState textState = new PageState(10004);
        textState.titleRes = R.string.vb;
        textState.iconRes = R.drawable.a_c;
        textState.selectedIconRes = R.drawable.a_c;
        TextItem itemText = new TextItem();
        // Still null here if setPath was not called before fillItems.
        itemText.setPath(path);
        itemText.setCategoryId(operation);
        itemText.setState(textState);
        panel.add(itemText);

        PageState fontState = new PageState(10006);
        fontState.titleRes = R.string.amo;
        fontState.iconRes = R.drawable.a_x;
        fontState.selectedIconRes = R.drawable.a_x;
        FontLoader itemFont = new FontLoader(4);
        itemFont.setSelectedId(this.selectedId);
        itemFont.setState(fontState);
        panel.add(itemFont);

        PageState cropState = new PageState(10010);
        cropState.titleRes = R.string.pe;
        cropState.iconRes = R.drawable.a_2;
        cropState.selectedIconRes = R.drawable.a_2;
        CropMenuHolder cropItem = new CropMenuHolder();
        cropItem.setState(cropState);
        panel.add(cropItem);


        PageState stickerState = new PageState(10003);
        stickerState.titleRes = R.string.s4;
        stickerState.iconRes = R.drawable.aa0;
        stickerState.selectedIconRes = R.drawable.aa0;
        StickerItem itemSticker = new StickerItem();
        itemSticker.setState(stickerState);
        panel.add(itemSticker);
    }

    public NavigationHistory history;

    @Override
    public NavigationHistory getHistory() {
        return this.history;
    }

    @Override
    public PageContract createPage(PageState pageState) {
        // A null state yields no page instead of throwing.
        if (null == pageState) {
            return null;
        }
        // Only the ids 10201..10208 open a page of their own
        switch (pageState.id) {
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
                // Example: state 10203 from getStates(10002) opens an ItemView, while 10210 and
                // 10211 from getStates(10013) fall to default and give null.
                return new ItemView(pageState);
            default:
                return null;
        }

    }

    public String path;

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public List<PageState> getStates(int parentId) {
        // A parent id not listed below returns null, not an empty list, so callers must check for
        // null.
        List<PageState> results = null;
        switch (parentId) {
            // Second level under 10013: lists 10207 and 10201, and 10201 carries the same title
            // and icon here as under 10002.
            case 10210:
                results = new ArrayList();
                PageState itemGeneral = new PageState(10207);
                itemGeneral.titleRes = R.string.cf;
                itemGeneral.iconRes = R.drawable.a_n;
                results.add(itemGeneral);

                PageState itemFeedback = new PageState(10201);
                itemFeedback.titleRes = R.string.d6;
                itemFeedback.iconRes = R.drawable.a9z;
                results.add(itemFeedback);
                break;
            // Top level: two children that have titles only, with no icon resource set.
            case 10013:
                results = new ArrayList();
                PageState item = new PageState(10210);
                item.titleRes = R.string.ace;
                results.add(item);

                PageState itemCopyRight = new PageState(10211);
                itemCopyRight.titleRes = R.string.d1;
                results.add(itemCopyRight);
                break;
            // Six children, ids 10201 to 10206 in that order, all of which createPage opens as
            // pages.
            case 10002:
                results = new ArrayList();
                PageState itemPrivacyPolicy = new PageState(10201);
                itemPrivacyPolicy.titleRes = R.string.d6;
                itemPrivacyPolicy.iconRes = R.drawable.a9z;
                results.add(itemPrivacyPolicy);

                PageState itemHisotry = new PageState(10202);
                itemHisotry.titleRes = R.string.ou;
                itemHisotry.iconRes = R.drawable.a_1;
                results.add(itemHisotry);

                PageState itemLibrary = new PageState(10203);
                itemLibrary.titleRes = R.string.akq;
                itemLibrary.iconRes = R.drawable.a_t;
                results.add(itemLibrary);

                PageState itemOtherApps = new PageState(10204);
                itemOtherApps.titleRes = R.string.aid;
                itemOtherApps.iconRes = R.drawable.a_p;
                results.add(itemOtherApps);

                PageState itemStick = new PageState(10205);
                itemStick.titleRes = R.string.asl;
                itemStick.iconRes = R.drawable.aa1;
                results.add(itemStick);

                PageState itemShare = new PageState(10206);
                itemShare.titleRes = R.string.aoa;
                itemShare.iconRes = R.drawable.a_z;
                results.add(itemShare);
                break;
        }
        return results;
    }

    @Override
    public AppConfig getItem(PageState state) {
        // Returns null when nothing was put for the id; a null state throws NullPointerException
        // when its id is read.
        return itemMap.get(state.id);
    }

    @Override
    public void putItem(int id, AppConfig item) {
        itemMap.put(id, item);
    }
}
