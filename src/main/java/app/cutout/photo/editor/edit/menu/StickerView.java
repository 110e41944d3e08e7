/*
 * Serves as the menu model for an editing screen: it builds lists of PageState entries for a
 * parent id, maps a chosen entry id to the panel that shows it, and caches most panels and fixed
 * entries in fields so repeat calls hand back the same object. getPages picks a list by parent id,
 * and getPage turns one entry from such a list into a BasePage, rebinding the cached panel to that
 * entry on every call. Several getters fetch an ItemView from the itemViews map by id when they
 * first build their panel, so putItemView for that id must run before that first call or the panel
 * keeps a null item. reset drops a few cached objects and the map. The constructor starts a
 * background album lookup that sets the shared static loaded flag.
 */
package app.cutout.photo.editor.edit.menu;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import bolts.Task;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.cutout.photo.base.util.DisplayUtils;
import app.cutout.photo.editor.edit.callback.AdEventListener2;
import app.cutout.photo.editor.edit.callback.BatchCallback;
import app.cutout.photo.editor.edit.callback.Face;
import app.cutout.photo.editor.edit.callback.ProcessCallback;
import app.cutout.photo.editor.edit.layer.LayerPanel;
import app.cutout.photo.editor.edit.panel.adjust.AdjustPanel;
import app.cutout.photo.editor.edit.panel.background.BackgroundPanel;
import app.cutout.photo.editor.edit.panel.batch.ContentTracker;
import app.cutout.photo.editor.edit.panel.blend.BlendPanel;
import app.cutout.photo.editor.edit.panel.common.AdConfig2;
import app.main.editor.page.menu.pager.adapter.StringDecoder;
import app.cutout.photo.editor.edit.panel.composite.CompositePanel;
import app.font.LayerRef;
import app.cutout.photo.editor.edit.panel.cut.ClearCacheDialog;
import app.cutout.photo.editor.edit.panel.defocus.DefocusPanel;
import app.cutout.photo.editor.edit.panel.fusion.EventTracker;
import app.cutout.photo.editor.edit.panel.hue.HuePanel;
import app.cutout.photo.editor.edit.panel.makehead.ConstructorMarker;
import app.ui.effects.spiral.SpiralEffectPanel;
import app.template.list.TemplateListFragment;
import app.cutout.photo.editor.edit.panel.process.BaseFragment;
import app.cutout.photo.editor.edit.panel.process.ImageLoader2;
import app.cutout.photo.editor.edit.panel.title.AppConfig;
import app.prefs.DefaultPrefs;
import app.gallery.picture.model.Picture;
import app.album.image.MediaStoreHelper;
import app.ui.base.ItemView;
import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.cutout.menu.NavigationHistory;
import app.ui.view.preview.PreviewPage;

public class StickerView extends AdContent {

    /**
     * Shared by all instances and only ever set to true, by the constructor's background task;
     * code that reads it soon after construction may still see false while that lookup runs.
     */
    public static boolean loaded;

    public TemplateListFragment templateListFragment;
    public BaseFragment forwardBitsO;
    public PageState layerPage;
    public EventTracker faceFusionResultLive;
    public AppConfig attemptCount;
    public ContentTracker navigationTracker;
    public SpiralEffectPanel layerHolder;
    public PageState secondaryItem;
    public CompositePanel compositePanel;
    public LayerPanel layerPanel;
    public AdConfig2 adConfig;
    public ClearCacheDialog clearCacheDialog;
    public ImageLoader2 imageLoader;
    public PageState layerItem;
    public PageState secondaryPage;
    public BackgroundPanel backgroundPanel;
    public ConstructorMarker constructorMarker;
    public AdjustPanel adjustPanel;
    public HuePanel huePanel;
    public PageState extraItem;
    public StringDecoder decoder;
    public PageState primaryItem;
    public StringDecoder stringDecoder;
    public BlendPanel blendPanel;
    public PageState saveItem;
    public DefocusPanel defocusPanel;
    /**
     * Read only when getBrightnessLayer first builds its panel, so setLocked must be called before
     * that to affect the panel's visibility.
     */
    public boolean lockedFlag = false;
    /**
     * ItemViews keyed by PageState id: filled by putItemView, read by getItemView and emptied by
     * reset.
     */
    public SparseArray<ItemView> itemViews = new SparseArray<>();
    /**
     * Created with the instance; getNavigationHistory returns this same object, and reset does not
     * replace it.
     */
    public NavigationHistory navigationHistory = new NavigationHistory();

    public StickerView() {
        // Sets the flag once the background lookup returns a non-empty list
        Task.callInBackground(() -> {
            // Runs on a Bolts background thread, so the constructor returns before the lookup
            // ends; the task's result is null and nothing here waits on it.
            ArrayList<Picture> stickerAlbums = MediaStoreHelper.getStickerAlbums(CameraApp.getGlobalContext());
            // A null or empty list leaves loaded as it was, so once any instance finds albums the
            // flag stays true for later instances.
            if (stickerAlbums != null && stickerAlbums.size() > 0) {
                loaded = true;
            }
            return null;
        });
    }

    public static boolean isCutDevelopMode() {
        // Falls back to false when the preference has never been written.
        return DefaultPrefs.getBoolean("key_cut_develop_mode", false);
    }

    /**
     * The width is divided with integer division. For example, both
     * 1080 and 1081 give 360.
     */
    public static int getItemWidth(Context context) {
        return DisplayUtils.getWidth(context) / 3;
    }

    public void putItemView(int id, ItemView view) {
        // SparseArray.put replaces a view already stored under the same id, so the last call for
        // an id wins; a panel that already took a view from the map keeps the old one.
        itemViews.put(id, view);
    }

    /**
     * Cached, so every list that gets this entry from addCategoryItems or addSecondaryItems holds
     * the same PageState object, and a change to it shows in all of them.
     */
    public final PageState getSaveItem() {
        if (saveItem == null) {
            saveItem = new PageState(22012);
            saveItem.titleRes = R.string.a3p;
            saveItem.iconRes = R.drawable.a8o;
        }
        return saveItem;
    }

    /**
     * Built once: the PageState with id 21001 is made only here and bound to the tracker, which
     * also gets this instance. Later calls skip both steps until reset nulls the field.
     */
    public EventTracker getFaceFusion() {
        if (faceFusionResultLive == null) {
            PageState pageState = new PageState(21001);
            pageState.titleRes = R.string.rv;
            pageState.iconRes = R.drawable.a9s;
            pageState.selectedIconRes = R.drawable.a9s;
            faceFusionResultLive = new EventTracker(this);
            faceFusionResultLive.onBind(pageState);
        }
        return faceFusionResultLive;
    }

    /**
     * On the first call this binds a new PageState 22035 and looks up the ItemView stored under
     * 22035. Class.cast passes a null through but throws ClassCastException if the stored view is
     * not a Face. A null item stays in the fragment, since reset does not clear this field.
     */
    public BaseFragment getForwardBits() {
        if (forwardBitsO == null) {
            PageState pageState = new PageState(22035);
            pageState.titleRes = R.string.aob;
            pageState.iconRes = R.drawable.a8y;
            pageState.selectedIconRes = R.drawable.a8y;
            forwardBitsO = new BaseFragment();
            forwardBitsO.onBind(pageState);
            ItemView item = getItemView(pageState);
            forwardBitsO.setItem(Face.class.cast(item));
        }
        return forwardBitsO;
    }

    /**
     * Returns null for a null entry. Each id in the switch reuses one cached panel, created on
     * first use and rebound with onBind to the passed entry on every call, so the panel holds the
     * latest PageState given. Any other id gets a fresh PreviewPage. For example, two calls with
     * id 22021 return the same HuePanel, bound to the second entry, while two calls with id 22009
     * return two separate PreviewPages.
     */
    public BasePage getPage(PageState parent) {
        if (parent == null) {
            return null;
        }

        switch (parent.id) {
            case 22013:
                if (compositePanel == null) {
                    compositePanel = new CompositePanel(true);
                }
                compositePanel.onBind(parent);
                return compositePanel;
            case 22018:
                if (defocusPanel == null) {
                    defocusPanel = new DefocusPanel(true);
                }
                defocusPanel.onBind(parent);
                return defocusPanel;
            // Fills the field that getTemplateListFragment returns.
            case 22019:
                if (templateListFragment == null) {
                    templateListFragment = new TemplateListFragment();
                }
                templateListFragment.onBind(parent);
                return templateListFragment;
            case 22021:
                if (huePanel == null) {
                    huePanel = new HuePanel();
                }
                huePanel.onBind(parent);
                return huePanel;
            case 22022:
                // The dialog gets this instance; reset nulls this field, so the next call for
                // 22022 builds a new dialog.
                if (clearCacheDialog == null) {
                    clearCacheDialog = new ClearCacheDialog(this);
                }
                clearCacheDialog.onBind(parent);
                return clearCacheDialog;
            case 22024:
                if (adjustPanel == null) {
                    adjustPanel = new AdjustPanel();
                }
                adjustPanel.onBind(parent);
                return adjustPanel;
            // Fills layerRef, which getLayerRef returns; before this case runs, that getter gives
            // null.
            case 22025:
                if (layerRef == null) {
                    layerRef = new LayerRef();
                }
                layerRef.onBind(parent);
                return layerRef;
            // Shares the stringDecoder field with getStringDecoder, so a decoder made here is
            // returned by that getter without its own entry being bound.
            case 22005:
                if (stringDecoder == null) {
                    stringDecoder = new StringDecoder(4);
                }
                stringDecoder.onBind(parent);
                return stringDecoder;
            // Uses a separate field from 22005 and a StringDecoder built with 0 instead of 4;
            // getDecoder returns this one.
            case 22006:
                if (decoder == null) {
                    decoder = new StringDecoder(0);
                }
                decoder.onBind(parent);
                return decoder;
            case 22007:
                if (backgroundPanel == null) {
                    backgroundPanel = new BackgroundPanel();
                }
                backgroundPanel.onBind(parent);
                return backgroundPanel;
            case 22008:
                if (blendPanel == null) {
                    blendPanel = new BlendPanel();
                }
                blendPanel.onBind(parent);
                return blendPanel;
            // Not stored, so no getter can return it, and each call builds another page.
            default:
                PreviewPage itemView = new PreviewPage(parent);
                return itemView;
        }
    }

    /**
     * Cached until reset nulls it; the next call then builds and binds a fresh AppConfig with
     * entry 23106.
     */
    public AppConfig getAttemptCount() {
        if (attemptCount == null) {
            attemptCount = new AppConfig(5);
            PageState pageState = new PageState(23106);
            pageState.titleRes = R.string.amm;
            pageState.iconRes = R.drawable.a_w;
            attemptCount.onBind(pageState);
        }
        return attemptCount;
    }

    /**
     * Follows getForwardBits with id 22033. The stored view must be a ProcessCallback or null,
     * else the cast throws, and reset leaves this loader cached.
     */
    public ImageLoader2 getImageLoader() {
        if (imageLoader == null) {
            PageState pageState = new PageState(22033);
            pageState.titleRes = R.string.aob;
            pageState.iconRes = R.drawable.a8y;
            pageState.selectedIconRes = R.drawable.a8y;
            imageLoader = new ImageLoader2();
            imageLoader.onBind(pageState);
            ItemView item = getItemView(pageState);
            imageLoader.setItem(ProcessCallback.class.cast(item));
        }
        return imageLoader;
    }

    /**
     * getPage(22005) uses this same field, so it and this getter hand out one mode-4
     * StringDecoder for that id.
     */
    public StringDecoder getStringDecoder() {
        // The PageState below is bound only when this getter creates the decoder; if
        // getPage(22005) made it first, that call's entry stays bound.
        if (stringDecoder == null) {
            stringDecoder = new StringDecoder(4);
            PageState pageState = new PageState(22005);
            pageState.titleRes = R.string.b6;
            pageState.iconRes = R.drawable.a_e;
            pageState.selectedIconRes = R.drawable.a_e;
            stringDecoder.onBind(pageState);
        }
        return stringDecoder;
    }

    /**
     * Cached, and getLayerPanel binds this same object, so changes to it reach the panel.
     */
    public PageState getLayerPage() {
        if (layerPage == null) {
            layerPage = new PageState(23103);
            layerPage.titleRes = R.string.akz;
            layerPage.iconRes = R.drawable.aiu;
        }
        return layerPage;
    }

    /**
     * Nulls only the ad config, attempt counter, clear-cache dialog and face-fusion tracker, and
     * empties itemViews. The other cached panels and entries survive, along with any ItemView they
     * already took from the map.
     */
    public void reset() {
        adConfig = null;
        attemptCount = null;
        clearCacheDialog = null;
        faceFusionResultLive = null;
        itemViews.clear();
    }

    /**
     * lockedFlag is copied into the panel's visibility before binding, and only on creation, so
     * later setLocked calls leave an existing panel unchanged. The item lookup follows
     * getForwardBits with id 22032, and the stored view must be an AdEventListener2 or null.
     */
    public SpiralEffectPanel getBrightnessLayer() {
        if (layerHolder == null) {
            PageState pageState = new PageState(22032);
            pageState.titleRes = R.string.aob;
            pageState.iconRes = R.drawable.a8y;
            pageState.selectedIconRes = R.drawable.a8y;
            layerHolder = new SpiralEffectPanel();
            layerHolder.setVisible(lockedFlag);
            layerHolder.onBind(pageState);
            ItemView item = getItemView(pageState);
            layerHolder.setItem(AdEventListener2.class.cast(item));
        }
        return layerHolder;
    }

    /**
     * Built and bound once with entry 21004; reset leaves it cached.
     */
    public ConstructorMarker getConstructorMarker() {
        if (constructorMarker == null) {
            constructorMarker = new ConstructorMarker();
            PageState pageState = new PageState(21004);
            pageState.titleRes = R.string.rv;
            pageState.iconRes = R.drawable.a__;
            constructorMarker.onBind(pageState);
        }
        return constructorMarker;
    }

    /**
     * Binds the panel to the cached layer page, so getLayerPage and the panel share one PageState
     * object.
     */
    public LayerPanel getLayerPanel() {
        if (layerPanel == null) {
            layerPanel = new LayerPanel();
            layerPanel.onBind(getLayerPage());
        }
        return layerPanel;
    }

    /**
     * Stays null until getPage has been called with 22006.
     */
    public StringDecoder getDecoder() {
        return decoder;
    }

    /**
     * Sets only a title resource, unlike the menu entries built in the add methods, which also set
     * an icon.
     */
    public PageState getExtraItem() {
        if (extraItem == null) {
            extraItem = new PageState(21500);
            extraItem.titleRes = R.string.s6;
        }
        return extraItem;
    }

    /**
     * Null until getPage has run with 22025, the only shown place that creates the LayerRef.
     */
    @Nullable
    public LayerRef getLayerRef() {
        return layerRef;
    }

    /**
     * Appends nine new entries in a fixed order, from 22019 to 22007, without clearing the list
     * first. getPages uses it for parent ids 21450 to 21499 and for 21102. Unlike the category and
     * secondary lists it adds no layer or save entry.
     */
    public final void addDefaultItems(List<PageState> options) {
        PageState pageState = new PageState(22019);
        pageState.titleRes = R.string.aob;
        pageState.iconRes = R.drawable.a8y;
        options.add(pageState);

        pageState = new PageState(22006);
        pageState.titleRes = R.string.cr;
        pageState.iconRes = R.drawable.a8m;
        options.add(pageState);

        pageState = new PageState(22013);
        pageState.titleRes = R.string.d0;
        pageState.iconRes = R.drawable.a8w;
        options.add(pageState);

        pageState = new PageState(22018);
        pageState.titleRes = R.string.s6;
        pageState.iconRes = R.drawable.a8r;
        options.add(pageState);

        pageState = new PageState(22021);
        pageState.titleRes = R.string.vb;
        pageState.iconRes = R.drawable.a_d;
        options.add(pageState);


        pageState = new PageState(22024);
        pageState.titleRes = R.string.a21;
        pageState.iconRes = R.drawable.a8v;
        options.add(pageState);

        pageState = new PageState(22025);
        pageState.titleRes = R.string.auq;
        pageState.iconRes = R.drawable.aa2;
        options.add(pageState);


        pageState = new PageState(22022);
        pageState.titleRes = R.string.an;
        pageState.iconRes = R.drawable.a9z;
        options.add(pageState);
        pageState = new PageState(22007);
        pageState.titleRes = R.string.d1;
        pageState.iconRes = R.drawable.a8n;
        options.add(pageState);
    }

    /**
     * Returns null when no view was stored for the entry's id, and throws NullPointerException for
     * a null pageState, since it reads its id.
     */
    public ItemView getItemView(PageState pageState) {
        return itemViews.get(pageState.id);
    }

    /**
     * Null until getPage has run with 22019.
     */
    public TemplateListFragment getTemplateListFragment() {
        return templateListFragment;
    }

    /**
     * Cached entry 21101; getPages with that id builds its own eight-entry list.
     */
    public PageState getPrimaryItem() {
        if (primaryItem == null) {
            primaryItem = new PageState(21101);
            primaryItem.titleRes = R.string.cr;
        }
        return primaryItem;
    }

    /**
     * Cached entry 21100; getPages with that id builds a six-entry list.
     */
    public PageState getSecondaryItem() {
        if (secondaryItem == null) {
            secondaryItem = new PageState(21100);
            secondaryItem.titleRes = R.string.bf;
        }
        return secondaryItem;
    }

    /**
     * Builds the longest list: eight fixed entries, then 22026 only when pageId is in 21150 to
     * 21199, then 22008, 22007, 22009 and the shared layer and save entries. For pageId 21160 that
     * gives 14 entries, and for 21300 it gives 13.
     */
    public void addCategoryItems(List<PageState> options, int pageId) {
        PageState pageState = new PageState(22019);
        pageState.titleRes = R.string.aob;
        pageState.iconRes = R.drawable.a8y;
        options.add(pageState);

        pageState = new PageState(22006);
        pageState.titleRes = R.string.cr;
        pageState.iconRes = R.drawable.a8m;
        options.add(pageState);

        pageState = new PageState(22013);
        pageState.titleRes = R.string.d0;
        pageState.iconRes = R.drawable.a8w;
        options.add(pageState);

        pageState = new PageState(22018);
        pageState.titleRes = R.string.s6;
        pageState.iconRes = R.drawable.a8r;
        options.add(pageState);

        pageState = new PageState(22021);
        pageState.titleRes = R.string.vb;
        pageState.iconRes = R.drawable.a_d;
        options.add(pageState);

        pageState = new PageState(22024);
        pageState.titleRes = R.string.a21;
        pageState.iconRes = R.drawable.a8v;
        options.add(pageState);

        pageState = new PageState(22025);
        pageState.titleRes = R.string.auq;
        pageState.iconRes = R.drawable.aa2;
        options.add(pageState);

        pageState = new PageState(22022);
        pageState.titleRes = R.string.an;
        pageState.iconRes = R.drawable.a9z;
        options.add(pageState);

        // Half-open range: 21150 is included and 21200 is not, though getPages sends ids up to
        // 21449 to this method.
        if (pageId >= 21150 && pageId < 21200) {
            pageState = new PageState(22026);
            pageState.titleRes = R.string.xb;
            pageState.iconRes = R.drawable.a8q;
            options.add(pageState);
        }
        pageState = new PageState(22008);
        pageState.titleRes = R.string.d7;
        pageState.iconRes = R.drawable.a_b;
        options.add(pageState);

        pageState = new PageState(22007);
        pageState.titleRes = R.string.d1;
        pageState.iconRes = R.drawable.a8n;
        options.add(pageState);

        pageState = new PageState(22009);
        pageState.titleRes = R.string.air;
        pageState.iconRes = R.drawable.a8x;
        options.add(pageState);


        // These two are cached instances, so repeated calls add the same objects rather than new
        // ones.
        options.add(getLayerItem());
        options.add(getSaveItem());
    }

    /**
     * Always returns a new list, empty when the parent id matches no branch. The branches are
     * checked in order: 22022 gives eight sub-entries, 21150 to 21449 goes to addCategoryItems,
     * 21450 to 21499 and 21102 go to addDefaultItems, and 21100 and 21101 build their own lists.
     * For example, 21449 lands in the category branch and 21450 in the default one.
     */
    @Override
    public List<PageState> getPages(int parentID) {
        List<PageState> data = new ArrayList<>();
        if (parentID == 22022) {
            PageState pageState = new PageState(22001);
            pageState.titleRes = R.string.d6;
            pageState.iconRes = R.drawable.a9z;
            data.add(pageState);

            pageState = new PageState(22002);
            pageState.titleRes = R.string.ou;
            pageState.iconRes = R.drawable.a_1;
            data.add(pageState);

            pageState = new PageState(22003);
            pageState.titleRes = R.string.aid;
            pageState.iconRes = R.drawable.a_p;
            data.add(pageState);

            // List order does not follow the ids: 12033 comes last, after 12036.
            pageState = new PageState(12032);
            pageState.titleRes = R.string.akq;
            pageState.iconRes = R.drawable.a_t;
            data.add(pageState);

            pageState = new PageState(12034);
            pageState.titleRes = R.string.zt;
            pageState.iconRes = R.drawable.a_j;
            data.add(pageState);

            pageState = new PageState(12035);
            pageState.titleRes = R.string.zb;
            pageState.iconRes = R.drawable.a_i;
            data.add(pageState);

            pageState = new PageState(12036);
            pageState.titleRes = R.string.akh;
            pageState.iconRes = R.drawable.a_r;
            data.add(pageState);

            pageState = new PageState(12033);
            pageState.titleRes = R.string.aoa;
            pageState.iconRes = R.drawable.a_z;
            data.add(pageState);

        } else if (parentID >= 21150 && parentID < 21450) {
            addCategoryItems(data, parentID);
        } else if (parentID >= 21450 && parentID < 21500) {
            addDefaultItems(data);
        } else if (parentID == 21100) {
            PageState pageState = new PageState(22019);
            pageState.titleRes = R.string.aob;
            pageState.iconRes = R.drawable.a8y;
            data.add(pageState);

            pageState = new PageState(22006);
            pageState.titleRes = R.string.cr;
            pageState.iconRes = R.drawable.a8m;
            data.add(pageState);

            pageState = new PageState(22018);
            pageState.titleRes = R.string.s6;
            pageState.iconRes = R.drawable.a8r;
            data.add(pageState);


            pageState = new PageState(22021);
            pageState.titleRes = R.string.vb;
            pageState.iconRes = R.drawable.a_d;
            data.add(pageState);


            pageState = new PageState(22022);
            pageState.titleRes = R.string.an;
            pageState.iconRes = R.drawable.a9z;
            data.add(pageState);

            pageState = new PageState(22025);
            pageState.titleRes = R.string.auq;
            pageState.iconRes = R.drawable.aa2;
            data.add(pageState);
        } else if (parentID == 21101) {
            PageState pageState = new PageState(22019);
            pageState.titleRes = R.string.aob;
            pageState.iconRes = R.drawable.a8y;
            data.add(pageState);

            pageState = new PageState(22006);
            pageState.titleRes = R.string.cr;
            pageState.iconRes = R.drawable.a8m;
            data.add(pageState);

            pageState = new PageState(22018);
            pageState.titleRes = R.string.s6;
            pageState.iconRes = R.drawable.a8r;
            data.add(pageState);

            pageState = new PageState(22021);
            pageState.titleRes = R.string.vb;
            pageState.iconRes = R.drawable.a_d;
            data.add(pageState);

            pageState = new PageState(22024);
            pageState.titleRes = R.string.a21;
            pageState.iconRes = R.drawable.a8v;
            data.add(pageState);

            pageState = new PageState(22025);
            pageState.titleRes = R.string.auq;
            pageState.iconRes = R.drawable.aa2;
            data.add(pageState);

            pageState = new PageState(22022);
            pageState.titleRes = R.string.an;
            pageState.iconRes = R.drawable.a9z;
            data.add(pageState);

            pageState = new PageState(22007);
            pageState.titleRes = R.string.d1;
            pageState.iconRes = R.drawable.a8n;
            data.add(pageState);
        } else if (parentID == 21102) {
            addDefaultItems(data);
        }
        return data;
    }

    /**
     * Matches addCategoryItems for a pageId in 21150 to 21199, but without 22008, and with 22026
     * placed after 22007. It ends with the shared layer and save entries, 13 in all.
     */
    public void addSecondaryItems(List<PageState> options) {
        PageState pageState = new PageState(22019);
        pageState.titleRes = R.string.aob;
        pageState.iconRes = R.drawable.a8y;
        options.add(pageState);

        pageState = new PageState(22006);
        pageState.titleRes = R.string.cr;
        pageState.iconRes = R.drawable.a8m;
        options.add(pageState);

        pageState = new PageState(22013);
        pageState.titleRes = R.string.d0;
        pageState.iconRes = R.drawable.a8w;
        options.add(pageState);

        pageState = new PageState(22018);
        pageState.titleRes = R.string.s6;
        pageState.iconRes = R.drawable.a8r;
        options.add(pageState);

        pageState = new PageState(22021);
        pageState.titleRes = R.string.vb;
        pageState.iconRes = R.drawable.a_d;
        options.add(pageState);


        pageState = new PageState(22024);
        pageState.titleRes = R.string.a21;
        pageState.iconRes = R.drawable.a8v;
        options.add(pageState);

        pageState = new PageState(22025);
        pageState.titleRes = R.string.auq;
        pageState.iconRes = R.drawable.aa2;
        options.add(pageState);


        pageState = new PageState(22022);
        pageState.titleRes = R.string.an;
        pageState.iconRes = R.drawable.a9z;
        options.add(pageState);


        pageState = new PageState(22007);
        pageState.titleRes = R.string.d1;
        pageState.iconRes = R.drawable.a8n;
        options.add(pageState);

        pageState = new PageState(22026);
        pageState.titleRes = R.string.xb;
        pageState.iconRes = R.drawable.a8q;
        options.add(pageState);


        pageState = new PageState(22009);
        pageState.titleRes = R.string.air;
        pageState.iconRes = R.drawable.a8x;
        options.add(pageState);

        options.add(getLayerItem());
        options.add(getSaveItem());
    }

    /**
     * AdConfig2 built with 1 and bound to entry 23105; reset nulls it, so the next call builds a
     * new one.
     */
    public AdConfig2 getAdConfig() {
        if (adConfig == null) {
            adConfig = new AdConfig2(1);
            PageState pageState = new PageState(23105);
            pageState.titleRes = R.string.amo;
            pageState.iconRes = R.drawable.a_x;
            adConfig.onBind(pageState);
        }
        return adConfig;
    }

    /**
     * Cached like getSaveItem, so the category and secondary lists hold the same layer entry
     * object.
     */
    public final PageState getLayerItem() {
        if (layerItem == null) {
            layerItem = new PageState(22011);
            layerItem.titleRes = R.string.a3q;
            layerItem.iconRes = R.drawable.a8p;
        }
        return layerItem;
    }

    /**
     * Only stores the flag; getBrightnessLayer reads it when it first builds its panel.
     */
    public void setLocked(boolean locked) {
        lockedFlag = locked;
    }

    /**
     * The item is looked up under id 22036 and must be a BatchCallback or null, else the cast
     * throws. The entry sets a title but no icon, and reset leaves the tracker cached.
     */
    public ContentTracker getNavigationTracker() {
        if (navigationTracker == null) {
            PageState pageState = new PageState(22036);
            pageState.titleRes = R.string.at1;
            navigationTracker = new ContentTracker();
            navigationTracker.onBind(pageState);
            ItemView item = getItemView(pageState);
            navigationTracker.setItem(BatchCallback.class.cast(item));
        }
        return navigationTracker;
    }

    public NavigationHistory getNavigationHistory() {
        return navigationHistory;
    }

    /**
     * Cached entry 21102, for which getPages returns the nine-entry default list.
     */
    public PageState getSecondaryPage() {
        if (secondaryPage == null) {
            secondaryPage = new PageState(21102);
            secondaryPage.titleRes = R.string.a21;
        }
        return secondaryPage;
    }

    /**
     * True only for the id that getPage maps to CompositePanel.
     */
    public static boolean isCompositePage(int id) {
        return id == 22013;
    }
}
