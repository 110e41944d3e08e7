/*
 * Runs one edit session for the effects sticker of a CutoutBackgroundPage. onShow records the
 * starting key, a copy of the sticker's matrix and a copy of its blend settings. attach and
 * setBlendSettings change the live sticker while the session is open. commit or close then ends
 * it: commit queues a render request only when isChanged reports a difference, and close rebuilds
 * the recorded sticker or clears editing. Both end by calling resetFields, so each session must
 * begin with onShow.
 */
package app.cutout.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import java.util.List;

import app.ui.lifecycle.BasePage;
import app.studio.core.cutout.ui.page.model.entry.AppContext;
import app.studio.core.cutout.background.contract.AdConfig2;
import app.blend.modes.BlendModeSettings;
import app.studio.core.cutout.background.request.RenderRequest;
import app.studio.core.cutout.drawing.layers.Sticker;
import app.studio.core.cutout.params.MaskParams;
import app.mask.core.core.core.render.MaskRenderer;

public class StickerTextEditHandler implements AdConfig2 {
    /**
     * Key recorded by onShow; it stays null when no effects sticker existed at show time, and
     * commit reads that null as a newly added sticker.
     */
    public String stickerKey;
    /**
     * Blend settings in use during the session; isChanged compares them against savedBlendMode.
     */
    public BlendModeSettings blendSettings;
    /**
     * Effects sticker captured by onShow; close uses it only to choose between restoring and
     * clearing.
     */
    public Sticker sticker;
    /**
     * Initializes a StickerTextEditHandler with the given parent CutoutBackgroundPage.
     * @param page The CutoutBackgroundPage that this handler will be associated with.
     */
    public StickerTextEditHandler(CutoutBackgroundPage page) {
        this.page = page;
        this.loadedKey = null;
        this.stickerKey = null;
        // Every callback is empty, so registering this listener in bind triggers no work from this
        // handler.
        this.listener = new MaskRenderer.Callback() {
            @Override
            public void applyEffect(MaskParams params) {
            }

            @Override
            public void onMasksLoaded(List<MaskParams> list) {
            }

            @Override
            public void onMaskCreated(MaskParams params) {
            }
        };
    }

    @Override
    public void setBlendSettings(BlendModeSettings settings) {
        this.blendSettings = settings;
        // The settings go onto the live sticker's data as well, so a later commit or redraw sees
        // the new blend.
        Sticker sticker = CutoutBackgroundPage.editView(this.page).getCurrentEffectsSticker();
        if (sticker != null) {
            sticker.getData().blendSettings = settings;
        }
        // Applies the blend now, but refreshView is posted to the view's message queue, so it runs
        // after applyBlend returns.
        CutoutBackgroundPage.editView(this.page).post(() -> CutoutBackgroundPage.editView(this.page).refreshView());
        CutoutBackgroundPage.editView(this.page).applyBlend(settings, CutoutBackgroundPage.currentIndex(this.page));
    }

    /**
     * Clears the keys and blend settings held for the current edit.
     */
    public final void resetFields() {
        this.blendSettings = null;
        this.loadedKey = null;
        this.stickerKey = null;
        this.savedBlendMode = null;
    }

    @Override
    public void bind(String key, BasePage basePage) {
        // The key is stored in name, not stickerKey; stickerKey is set only by onShow.
        this.basePage = basePage;
        this.name = key;
        CutoutBackgroundPage.registerListener(this.page, this.listener);
    }

    // True when the sticker key or the blend settings differ from the state seen on show.
    public final boolean isChanged() {
        // Example: when both keys are "a", savedBlendMode is null and blendSettings is not null,
        // the method returns true. When all three are null, it returns false.
        boolean equals = TextUtils.equals(this.stickerKey, loadedKey);
        boolean changed = true;
        if (!equals) {
            return true;
        }
        BlendModeSettings settings = this.savedBlendMode;
        if (settings != null) {
            return !settings.equals(blendSettings);
        }
        return blendSettings == null ? false : changed;
    }


    @Override
    public void commit() {
        Sticker currentSticker;
        BasePage findLayer;
        RenderRequest effectLayerInfo;
        // Panels and edit mode are reset before isChanged runs. isChanged reads only this
        // handler's fields, so resetFields must come last.
        CutoutBackgroundPage.resetPanels(this.page);
        CutoutBackgroundPage.editView(this.page).setEditMode(0);
        // If a layer is being handled and the layer manager finds it, its key goes back to the
        // sticker helper.
        if (CutoutBackgroundPage.editView(this.page).hasHandingLayer() && (findLayer = CutoutBackgroundPage.layerManager(this.page).findLayer(CutoutBackgroundPage.editView(this.page).getHandingLayer())) != null) {
            CutoutBackgroundPage.stickerHelper(this.page).setKey(findLayer.getKey());
        }
        Sticker currentEffectsSticker = CutoutBackgroundPage.editView(this.page).getCurrentEffectsSticker();
        if (currentEffectsSticker != null) {
            currentEffectsSticker.setDirty(true);
        }
        CutoutBackgroundPage.updateTools(this.page);
        CutoutBackgroundPage.stickerPresenter(this.page).onSelect(CutoutBackgroundPage.currentIndex(this.page));
        if (isChanged()) {
            // The request type depends on the keys. Type 1 uses the current sticker and the text
            // handler's layers when no sticker existed at show. Type 2 uses the sticker from show
            // when its loaded key was cleared. Type 0 covers the rest.
            if (stickerKey == null) {
                currentSticker = CutoutBackgroundPage.editView(this.page).getCurrentEffectsSticker();
                RenderRequest effectLayerInfo2 = RenderRequest.fromSticker(CutoutBackgroundPage.textHandler(this.page).getLayers(), currentSticker, CutoutBackgroundPage.textHandler(this.page).getLayerIndex(), 1);
                CutoutBackgroundPage.textHandler(this.page).getLayers().addRenderer(effectLayerInfo2);
            } else if (loadedKey == null) {
                effectLayerInfo = RenderRequest.fromSticker(CutoutBackgroundPage.getConfig(this.page), sticker, CutoutBackgroundPage.textHandler(this.page).getLayerIndex(), 2);
                CutoutBackgroundPage.textHandler(this.page).getLayers().addRenderer(effectLayerInfo);
            } else {
                effectLayerInfo = RenderRequest.fromSticker(CutoutBackgroundPage.getConfig(this.page), currentEffectsSticker, CutoutBackgroundPage.textHandler(this.page).getLayerIndex(), 0);
                CutoutBackgroundPage.textHandler(this.page).getLayers().addRenderer(effectLayerInfo);
            }
            CutoutBackgroundPage.refreshUi(this.page);
        }
        // Clears the session so the next isChanged starts from null keys and settings.
        resetFields();
    }

    @Override
    public void onShow() {
        CutoutBackgroundPage.editView(this.page).setEditMode(4);
        CutoutBackgroundPage.editView(this.page).reset();
        // The edit view is reset first, so the sticker read here reflects that reset.
        this.sticker = CutoutBackgroundPage.editView(this.page).getCurrentEffectsSticker();
        if (this.sticker != null) {
            // Matrix(Matrix) copies the values, so later moves of the live sticker leave this
            // snapshot unchanged for close.
            this.stickerMatrix = new Matrix(this.sticker.getMatrix());
            MaskParams data = this.sticker.getData();
            data.dirty = false;
            this.stickerKey = data.key;
            this.loadedKey = data.key;
            BlendModeSettings settings = data.blendSettings;
            if (settings != null) {
                // Uses copy() for both fields, so savedBlendMode keeps the starting state while
                // blendSettings is edited.
                this.savedBlendMode = settings.copy();
                this.blendSettings = data.blendSettings.copy();
            }
        }
    }

    @Override
    public void close() {
        // With a sticker at show time, the renderer entry for the recorded key is loaded again
        // with the saved blend and matrix. force is true, so the matching loadedKey does not skip
        // the load. If savedBlendMode is null, nothing is restored.
        if (this.sticker != null) {
            AppContext effectLayerInfo = CutoutBackgroundPage.editRendererMap(this.page).get(this.stickerKey);
            BlendModeSettings settings = this.savedBlendMode;
            if (settings != null) {
                applyRenderer(effectLayerInfo, settings, true, this.stickerMatrix);
            }
        } else {
            // With no sticker at show time, whatever was added during the session is removed.
            clearSticker();
        }
        CutoutBackgroundPage.editView(this.page).setEditMode(0);
        if (CutoutBackgroundPage.editView(this.page).hasHandingLayer()) {
            BasePage basePage = CutoutBackgroundPage.layerManager(this.page).findLayer(CutoutBackgroundPage.editView(this.page).getHandingLayer());
            if (basePage != null) {
                CutoutBackgroundPage.stickerHelper(this.page).setKey(basePage.getKey());
            }
        }
        CutoutBackgroundPage.resetPanels(this.page);
        resetFields();
        CutoutBackgroundPage.refreshUi(this.page);
    }

    // Loads the bitmap of the given entry and adds it to the edit view as a new effects sticker.
    public final void applyRenderer(AppContext info, BlendModeSettings settings, boolean force, Matrix matrix) {
        Bitmap loadBitmap;
        // Does nothing when the key is already loaded and force is false, or when decodeFile
        // returns null. In those cases loadedKey stays as it was.
        if ((force || !TextUtils.equals(this.loadedKey, info.getKey())) && (loadBitmap = android.graphics.BitmapFactory.decodeFile(info.getPath())) != null) {
            this.page.attachRenderer(info);
            this.loadedKey = info.getKey();
            MaskParams maskParams = new MaskParams();
            maskParams.mode = 6;
            maskParams.path = info.getPath();
            maskParams.key = info.getKey();
            Sticker sticker = new Sticker(maskParams, loadBitmap);
            sticker.init();
            sticker.setLayerIndex(3);
            sticker.getData().blendSettings = settings;
            CutoutBackgroundPage.editView(this.page).addSticker(sticker);
            // The matrix is set on the view's current effects sticker after addSticker, and that
            // sticker is then selected.
            if (matrix != null) {
                Sticker currentEffectsSticker = CutoutBackgroundPage.editView(this.page).getCurrentEffectsSticker();
                currentEffectsSticker.setMatrix(matrix);
                CutoutBackgroundPage.editView(this.page).selectSticker(currentEffectsSticker);
            }
            CutoutBackgroundPage.layerManager(this.page).addLayer(sticker);
        }
    }
    public MaskRenderer.Callback listener;
    public BlendModeSettings savedBlendMode;
    /**
     * Key of the renderer last loaded into the view. onShow sets it, applyRenderer updates it, and
     * clearSticker and resetFields null it.
     */
    public String loadedKey;
    public Matrix stickerMatrix;

    public final CutoutBackgroundPage page;

    public BasePage basePage;
    public String name;

    @Override
    public BlendModeSettings copyBlendSettings() {
        BlendModeSettings settings = this.savedBlendMode;
        if (settings == null) {
            return null;
        }
        return settings.copy();
    }

    @Override
    public String getStickerKey() {
        // Reads the key from the view's live sticker rather than the stickerKey field.
        Sticker currentEffectsSticker = CutoutBackgroundPage.editView(this.page).getCurrentEffectsSticker();
        if (currentEffectsSticker != null) {
            return currentEffectsSticker.getData().key;
        }
        return null;
    }
    @Override
    public void clearSticker() {
        CutoutBackgroundPage.editView(this.page).clearEditing();
        this.loadedKey = null;
    }

    @Override
    public void attach(AppContext info) {
        this.page.attachRenderer(info);
        // Without prior settings, a new BlendModeSettings is created with SCREEN's ordinal as its
        // blend mode.
        if (this.blendSettings == null) {
            this.blendSettings = new BlendModeSettings();
            this.blendSettings.blendMode = PorterDuff.Mode.SCREEN.ordinal();
        }
        // Passes force false, so attaching the entry already loaded does not add a duplicate
        // sticker.
        applyRenderer(info, this.blendSettings, false, null);
    }

    /** The view the page shows its editor in. */
    public static android.view.View getContainer(StickerTextEditHandler handler) {
        return handler.page.container;
    }
}
