/*
 * Builds the strip of entries for a layer options menu and answers the menu framework's lookups
 * for sub-states, pages and stored holders. fillItems is the entry point. With compact set it
 * hands off to the shorter addMenuItems list. Otherwise it builds the full list, giving the
 * current position to the fill, replace, select and opacity entries and the label to the text
 * entry. position and label are read only while building, so setSelectedId and setPath must run
 * before fillItems for their values to reach the entries. getStates supplies the sub-states shown
 * under an entry, createPage turns some of those into pages, and the holders map stores one holder
 * per state id.
 */
package app.picture.edit.studio.filter.preview;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.page.model.PageState;
import app.core.base.AppConfig;
import app.filter.preview.OptionsMenu;
import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.item.ItemView;
import app.cutout.menu.NavigationHistory;
import app.filter.category.callback.EditCallback;
import app.picture.edit.studio.filter.items.crop.ConstructorMarker;
import app.download.feature.ui.edit.panel.portrait.IllegalStateFailure;
import app.calrilia.template.editor.StripPanel;
import app.picture.edit.studio.filter.items.layer.Layer;
import app.picture.edit.studio.filter.items.alpha.SimpleItem;
import app.picture.edit.studio.filter.items.color.ColorItem;
import app.editor.panel.template.common.menu.sticker.StickerItem;
import app.editor.panel.template.common.menu.text.TextItem;
import app.picture.edit.studio.filter.items.opacity.SpinnerItem;
import app.editor.panel.template.common.menu.ad.AdConfig2;
import app.picture.edit.studio.filter.items.list.LayerItem;
import app.picture.edit.studio.filter.items.magic.MagicItem;
import app.editor.panel.template.tool.options.font.FontLoader;
import app.ui.crop.menu.CropMenuHolder;

/**
 * Passes both flags to the OptionsMenu constructor and also keeps its own copies, which fillItems
 * and isMultiSelect read.
 */
public class LayerOperationListener extends OptionsMenu {
    /**
     * When true, fillItems builds only the addMenuItems list and returns before any other entry is
     * added.
     */
    public boolean compact;
    /**
     * Adds and selects the 10001 entry in the full list, and is returned as is by isMultiSelect.
     */
    public boolean showExtra;
    /**
     * Created once in the constructor and handed out as is by getHistory.
     */
    public NavigationHistory history;
    /**
     * Set by setPath and copied onto the text entry by fillItems.
     */
    public String label;
    /**
     * Stays 0 until setSelectedId is called, so entries built before that call get index 0.
     */
    public int position;
    /**
     * Keyed by PageState id. A second put with the same id replaces the earlier holder.
     */
    public Map<Integer, AppConfig> holders = new HashMap<>();

    public LayerOperationListener(boolean showExtra, boolean compact) {
        super(showExtra, compact);
        this.showExtra = showExtra;
        this.compact = compact;
        history = new NavigationHistory();
    }

    @Override
    public void clearItems() {
        // Empties only the holder cache. position, label, history and both flags keep their
        // values.
        holders.clear();
    }

    /**
     * Short menu used when compact is set. Unlike fillItems, it never reads position or label, and
     * it has no fill, opacity, blend or 10010 entry.
     */
    public final void addMenuItems(StripPanel menu) {
        // Every entry here and in fillItems follows one pattern: a PageState with an id, a title
        // and an icon, with the same drawable as the selected icon so the entry looks the same
        // when chosen. The holder then takes the state and is added, and the add order is the
        // on-screen order.
        PageState sateAlpha = new PageState(10008);
        sateAlpha.titleRes = R.string.s2;
        sateAlpha.iconRes = R.drawable.a_k;
        sateAlpha.selectedIconRes = R.drawable.a_k;
        SimpleItem alphaItem = new SimpleItem();
        alphaItem.setState(sateAlpha);
        menu.add(alphaItem);

        PageState stateCrop = new PageState(10002);
        stateCrop.titleRes = R.string.an;
        stateCrop.iconRes = R.drawable.a9r;
        stateCrop.selectedIconRes = R.drawable.a9r;
        // The crop holder gets a reference to this menu, as the blend holder does in fillItems.
        ConstructorMarker cropHolder = new ConstructorMarker(this);
        cropHolder.setState(stateCrop);
        menu.add(cropHolder);

        PageState stateFilter = new PageState(10009);
        stateFilter.titleRes = R.string.rx;
        stateFilter.iconRes = R.drawable.a_0;
        stateFilter.selectedIconRes = R.drawable.a_0;
        ColorItem colorItem = new ColorItem();
        colorItem.setState(stateFilter);
        menu.add(colorItem);

        PageState stateFlip = new PageState(10003);
        stateFlip.titleRes = R.string.s4;
        stateFlip.iconRes = R.drawable.aa0;
        stateFlip.selectedIconRes = R.drawable.aa0;
        StickerItem flipHolder = new StickerItem();
        flipHolder.setState(stateFlip);
        menu.add(flipHolder);

        PageState stateLayer = new PageState(10012);
        stateLayer.titleRes = R.string.pt;
        stateLayer.iconRes = R.drawable.a_9;
        stateLayer.selectedIconRes = R.drawable.a_9;
        Layer layerHolder = new Layer();
        layerHolder.setState(stateLayer);
        menu.add(layerHolder);

        PageState stateText = new PageState(10004);
        stateText.titleRes = R.string.vb;
        stateText.iconRes = R.drawable.a_c;
        stateText.selectedIconRes = R.drawable.a_c;
        TextItem textHolder = new TextItem();
        textHolder.setState(stateText);
        menu.add(textHolder);

        PageState stateReplace = new PageState(10006);
        stateReplace.titleRes = R.string.amo;
        stateReplace.iconRes = R.drawable.a_x;
        stateReplace.selectedIconRes = R.drawable.a_x;
        // In this short list the replace and select FontLoaders get no setIndex call, unlike their
        // counterparts in fillItems.
        FontLoader replaceHolder = new FontLoader(4);
        replaceHolder.setState(stateReplace);
        menu.add(replaceHolder);

        PageState stateSelected = new PageState(10016);
        stateSelected.titleRes = R.string.z4;
        stateSelected.iconRes = R.drawable.a_h;
        stateSelected.selectedIconRes = R.drawable.a_h;
        FontLoader selectHolder = new FontLoader(4);
        selectHolder.selected = true;
        selectHolder.setState(stateSelected);
        menu.add(selectHolder);
    }

    /**
     * Read only by fillItems, when the entries are built. A later change does not reach entries
     * that were already added.
     */
    @Override
    public void setSelectedId(int position) {
        // Only stores the value. Nothing is rebuilt or updated here.
        this.position = position;
    }

    @Override
    public boolean isMultiSelect() {
        // Multi-select follows showExtra even when compact is set and the 10001 entry is never
        // shown.
        return showExtra;
    }

    @Override
    public void fillItems(StripPanel sPanel) {
        // compact takes precedence over showExtra. With both set, the 10001 entry is skipped and
        // nothing is selected, although isMultiSelect still returns true.
        if (compact) {
            addMenuItems(sPanel);
            return;
        }
        // Only this entry is passed to setSelectedItem. Without showExtra, fillItems selects
        // nothing itself.
        if (showExtra) {
            PageState stateLayer = new PageState(10001);
            stateLayer.titleRes = R.string.x7;
            stateLayer.iconRes = R.drawable.a_f;
            stateLayer.selectedIconRes = R.drawable.a_f;
            LayerItem layerHolder = new LayerItem();
            layerHolder.setState(stateLayer);
            sPanel.add(layerHolder);
            // Selection comes after the add, so the item is already in the panel when it is
            // selected.
            sPanel.setSelectedItem(layerHolder);
        }

        PageState stateFill = new PageState(10014);
        stateFill.titleRes = R.string.s1;
        stateFill.iconRes = R.drawable.a_e;
        stateFill.selectedIconRes = R.drawable.a_e;
        AdConfig2 fillHolder = new AdConfig2();
        // fill, replace, select and opacity all receive the same value. For example, after
        // setSelectedId(3) all four are built with index 3.
        fillHolder.setIndex(position);
        fillHolder.setState(stateFill);
        sPanel.add(fillHolder);

        PageState stateText = new PageState(10004);
        stateText.titleRes = R.string.vb;
        stateText.iconRes = R.drawable.a_c;
        stateText.selectedIconRes = R.drawable.a_c;
        TextItem textHolder = new TextItem();
        // label may still be null if setPath was never called. It is passed on as is.
        textHolder.setLabel(label);
        textHolder.setState(stateText);
        sPanel.add(textHolder);

        PageState stateReplace = new PageState(10006);
        stateReplace.titleRes = R.string.amo;
        stateReplace.iconRes = R.drawable.a_x;
        stateReplace.selectedIconRes = R.drawable.a_x;
        FontLoader replaceHolder = new FontLoader(4);
        replaceHolder.setIndex(position);
        replaceHolder.setState(stateReplace);
        sPanel.add(replaceHolder);

        PageState stateSelected = new PageState(10016);
        stateSelected.titleRes = R.string.z4;
        stateSelected.iconRes = R.drawable.a_h;
        stateSelected.selectedIconRes = R.drawable.a_h;
        // Same FontLoader(4) type as the replace entry above. Only the selected flag and the state
        // id tell the two apart.
        FontLoader selectHolder = new FontLoader(4);
        selectHolder.setIndex(position);
        selectHolder.selected = true;
        selectHolder.setState(stateSelected);
        sPanel.add(selectHolder);

        PageState stateOpacity = new PageState(10015);
        stateOpacity.titleRes = R.string.s3;
        stateOpacity.iconRes = R.drawable.a_v;
        stateOpacity.selectedIconRes = R.drawable.a_v;
        SpinnerItem opacityHolder = new SpinnerItem();
        opacityHolder.setIndex(position);
        opacityHolder.setState(stateOpacity);
        sPanel.add(opacityHolder);

        PageState stateBlend = new PageState(10013);
        stateBlend.titleRes = R.string.ch;
        stateBlend.iconRes = R.drawable.a_m;
        stateBlend.selectedIconRes = R.drawable.a_m;
        // Declared through its BasePage<EditCallback> type. Like the crop holder, it receives this
        // menu.
        BasePage<EditCallback> blendHolder = new IllegalStateFailure(this);
        blendHolder.setState(stateBlend);
        sPanel.add(blendHolder);

        PageState stateAlpha = new PageState(10008);
        stateAlpha.titleRes = R.string.s2;
        stateAlpha.iconRes = R.drawable.a_k;
        stateAlpha.selectedIconRes = R.drawable.a_k;
        SimpleItem alphaItem = new SimpleItem();
        alphaItem.setState(stateAlpha);
        sPanel.add(alphaItem);

        PageState stateFilter = new PageState(10009);
        stateFilter.titleRes = R.string.rx;
        stateFilter.iconRes = R.drawable.a_0;
        stateFilter.selectedIconRes = R.drawable.a_0;
        ColorItem colorItem = new ColorItem();
        colorItem.setState(stateFilter);
        sPanel.add(colorItem);

        PageState stateCrop = new PageState(10002);
        stateCrop.titleRes = R.string.an;
        stateCrop.iconRes = R.drawable.a9r;
        stateCrop.selectedIconRes = R.drawable.a9r;
        ConstructorMarker cropHolder = new ConstructorMarker(this);
        cropHolder.setState(stateCrop);
        sPanel.add(cropHolder);

        // Entry 10010 appears only in the full list. addMenuItems has no counterpart for it.
        PageState stateLayer = new PageState(10010);
        stateLayer.titleRes = R.string.pe;
        stateLayer.iconRes = R.drawable.a_2;
        stateLayer.selectedIconRes = R.drawable.a_2;
        CropMenuHolder layerHolder = new CropMenuHolder();
        layerHolder.setState(stateLayer);
        sPanel.add(layerHolder);

        PageState stateFlip = new PageState(10003);
        stateFlip.titleRes = R.string.s4;
        stateFlip.iconRes = R.drawable.aa0;
        stateFlip.selectedIconRes = R.drawable.aa0;
        StickerItem flipHolder = new StickerItem();
        flipHolder.setState(stateFlip);
        sPanel.add(flipHolder);

        PageState stateLayeredit = new PageState(10012);
        stateLayeredit.titleRes = R.string.pt;
        stateLayeredit.iconRes = R.drawable.a_9;
        stateLayeredit.selectedIconRes = R.drawable.a_9;
        Layer layeredit = new Layer();
        layeredit.setState(stateLayeredit);
        sPanel.add(layeredit);

        PageState stateNeonadjust = new PageState(10011);
        stateNeonadjust.titleRes = R.string.aue;
        stateNeonadjust.iconRes = R.drawable.ato;
        stateNeonadjust.selectedIconRes = R.drawable.ato;
        MagicItem magicItem = new MagicItem();
        magicItem.setState(stateNeonadjust);
        sPanel.add(magicItem);
    }

    @Override
    public NavigationHistory getHistory() {
        // Returns the same instance on every call, so changes made through it persist across
        // calls.
        return history;
    }

    @Override
    public void setPath(String str) {
        // Only stores the string. Entries that were already built keep the old label.
        this.label = str;
    }

    // Only the sub-states 10201..10208 get their own page.
    @Override
    public PageContract createPage(PageState pageState) {
        // A null state yields null instead of an exception, unlike getItem, which dereferences its
        // argument.
        if (pageState == null) {
            return null;
        }
        // Ids 10209 to 10211 get no page. For example, 10210 returns null here even though
        // getStates gives it its own sub-states.
        switch (pageState.id) {
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
                return new ItemView(pageState);
            default:
                return null;
        }
    }

    // Sub-states shown below the menu entry with the given id; null when it has none.
    @Override
    public List<PageState> getStates(int type) {
        // Each call builds a new list, so a caller that changes the returned list does not affect
        // later calls.
        List<PageState> states;
        switch (type) {
            case 10002:
                states = new ArrayList<>();
                // The 10002 entry expands into six sub-states, 10201 to 10206, each with a title
                // and an icon.
                PageState cropOption1 = new PageState(10201);
                cropOption1.titleRes = R.string.d6;
                cropOption1.iconRes = R.drawable.a9z;
                states.add(cropOption1);
                PageState cropOption2 = new PageState(10202);
                cropOption2.titleRes = R.string.ou;
                cropOption2.iconRes = R.drawable.a_1;
                states.add(cropOption2);
                PageState cropOption3 = new PageState(10203);
                cropOption3.titleRes = R.string.akq;
                cropOption3.iconRes = R.drawable.a_t;
                states.add(cropOption3);
                PageState cropOption4 = new PageState(10204);
                cropOption4.titleRes = R.string.aid;
                cropOption4.iconRes = R.drawable.a_p;
                states.add(cropOption4);
                PageState cropOption5 = new PageState(10205);
                cropOption5.titleRes = R.string.asl;
                cropOption5.iconRes = R.drawable.aa1;
                states.add(cropOption5);
                PageState cropOption6 = new PageState(10206);
                cropOption6.titleRes = R.string.aoa;
                cropOption6.iconRes = R.drawable.a_z;
                states.add(cropOption6);
                return states;
            case 10013:
                states = new ArrayList<>();
                // These two sub-states get a title only. No iconRes is assigned here.
                PageState blendOption1 = new PageState(10210);
                blendOption1.titleRes = R.string.ace;
                states.add(blendOption1);
                PageState blendOption2 = new PageState(10211);
                blendOption2.titleRes = R.string.d1;
                states.add(blendOption2);
                return states;
            case 10210:
                states = new ArrayList<>();
                // 10210 expands into 10207 and 10201. Its 10201 repeats the title and icon of the
                // first 10002 sub-state, so the same page id can be reached from two places.
                PageState firstState = new PageState(10207);
                firstState.titleRes = R.string.cf;
                firstState.iconRes = R.drawable.a_n;
                states.add(firstState);
                PageState secondState = new PageState(10201);
                secondState.titleRes = R.string.d6;
                secondState.iconRes = R.drawable.a9z;
                states.add(secondState);
                return states;
            // Ids without sub-states return null rather than an empty list, so callers must check
            // for null.
            default:
                return null;
        }
    }

    @Override
    public AppConfig getItem(PageState state) {
        // The int id is boxed for the lookup. The result is null when no holder was stored for
        // that id, and a null state throws.
        return holders.get(state.id);
    }

    @Override
    public void putItem(int id, AppConfig holder) {
        // The last holder put for an id wins, and nothing here removes a holder except clearItems.
        holders.put(id, holder);
    }
}
