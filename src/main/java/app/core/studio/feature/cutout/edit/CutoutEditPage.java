/*
 * Wires the cutout edit screen's toolbar, adjust panel and layer menu bar to listeners that
 * forward user actions to page helpers and log analytics events. setupToolBar builds the toolbar's
 * page contracts, registers a tool listener, an adjust listener and a retry listener, connects the
 * forward button and menu bar, and finally inflates the menu bar into the container. Every
 * analytics call derives its tab from the current action: 21100 gives "all", 21101 gives
 * "background", and any other action gives a name taken from the sticker view's handled layer. The
 * adjust listener keeps its own state (applying, tabName, dirtyFlag) across its callbacks.
 */
package app.core.studio.feature.cutout.edit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.airbnb.lottie.LottieAnimationView;
import java.util.concurrent.atomic.AtomicBoolean;
import valrirel.ProgressOverlay;
import valrirel.StickerPanel;
import valrirel.TitleBar;
import app.core.studio.feature.cutout.listener.AdjustListener;
import app.ui.contract.IntentFactory;
import app.core.studio.feature.cutout.listener.ListenerDefaults;
import app.core.studio.feature.cutout.listener.MenuClickListener;
import app.core.studio.feature.cutout.listener.PageModel;
import app.core.studio.feature.cutout.model.PageStateHolder;
import app.core.studio.feature.cutout.model.PreviewModel;
import app.tile.snapshot.SceneNode;
import app.core.studio.feature.cutout.model.ToolBarModel;
import app.core.studio.feature.util.CleanupHost;
import app.engine.studio.studio.studio.listener.EditRendererBean;
import app.ui.page.model.PageState;
import app.ui.lifecycle.PageContract;
import app.ui.panel.tool.ToolPageContract;

public class CutoutEditPage extends AppConfig<IntentFactory> implements CleanupHost.Cleanable {

    public Activity activity;

    public ImageView backView, nextView;

    public TitleBar titleBar;

    public ProgressOverlay progressOverlay;

    public int editMode;

    public ToolBarModel toolBar;
    public LottieAnimationView lottieView;
    public PreviewModel previewModel;

    public PageStateHolder pageState;

    public ImageView previewIcon;

    public int pageModel;

    public boolean loading = false;

    public AtomicBoolean busyFlag = new AtomicBoolean(false);

    /**
     * Set by setupToolBar to the contract built from the toolbar config; pageState later receives
     * a different contract, so the two can differ.
     */
    public PageContract pageContract;
    public FrameLayout topFrame;
    public boolean restoring = false;
    public SceneNode sceneNode;
    public FrameLayout container;
    public int previewContainer;
    public StickerPanel stickerView;
    public View rootView;

    /**
     * Requires toolBar, pageState, stickerView, container and activity to be set beforehand,
     * because each is dereferenced without a null check.
     */
    public final void setupToolBar() {
        ToolPageContract toolContract = new ToolPageContract(toolBar.getConfig());
        pageContract = toolContract;
        // This first contract on pageState is replaced at the end of this method by one built from
        // the toolbar's default page state.
        pageState.setPageContract(toolContract);

        refreshStickers();
        // One instance serves both the toolbar entry 21001 and the forward button, so both report
        // taps through the same analytics mapping.
        final MenuClickListener imageListener = new MenuClickListener() {
            @Override
            public void onClick(PageContract v) {
                // A null contract skips logging but still reaches bindPage below.
                if (v != null) {
                    PageState code = v.getState();
                    String category = null;
                    String tab = "background";
                    // map the edit tool id to its analytics name
                    switch (code.id) {
                        case 22006:
                            category = "background";
                            break;
                        case 22007:
                            category = "blur";
                            break;
                        case 22008:
                            category = "eraser";
                            break;
                        case 22009:
                            category = "save";
                            break;
                        case 22011:
                            category = "sort_up";
                            break;
                        case 22012:
                            category = "sort_down";
                            break;
                        case 22013:
                            category = "overlay";
                            break;
                        case 22018:
                            category = "effect";
                            break;
                        case 22019:
                            category = "template";
                            break;
                        case 22021:
                            category = "filter";
                            break;
                        case 22022:
                            category = "adjust";
                            break;
                        case 22024:
                            category = "mask";
                            break;
                        case 22025:
                            category = "watermark";
                            break;
                        case 22026:
                            category = "copy";
                            break;
                        default:
                            break;
                    }
                    // Only ids listed in the switch are logged. For example, with action 21100 and
                    // tool id 22008 this sends tab "all", section "tab_edit" and category
                    // "eraser". With action 21101, tab keeps its initial "background".
                    if (category != null) {
                        // 21100: all layers, 21101: background only, otherwise a single layer
                        int action = getCurrentAction(CutoutEditPage.this).id;
                        if (action == 21100) {
                            tab = "all";
                        } else if (action != 21101) {
                            tab = getTabName(CutoutEditPage.this, getStickerEditView(CutoutEditPage.this).getHandingLayer());
                        }
                        trackTab(CutoutEditPage.this, "cutout_edit_function", tab, "tab_edit", category);
                    }
                }
                // Runs for every tap, including null and unmapped ids, so page binding does not
                // depend on analytics.
                bindPage(CutoutEditPage.this, v);
            }

            @Override
            public void close() {
                ListenerDefaults.remove(this);
            }

            @Override
            public void onDestroy() {
                ListenerDefaults.clear(this);
            }
        };
        // Listeners are keyed by toolbar entry id; 22021 and 22022 are registered further down.
        toolBar.setListener(21001, imageListener);
        final AdjustListener editListener = new AdjustListener() {

            // True while close or apply is running, so that onValueChanged ignores values reported
            // during teardown instead of re-entering adjusting mode.
            public boolean applying;

            // Analytics name of the last selected adjust tab. It starts at "brightness", and
            // reset() restores it to that value.
            public String tabName = "brightness";

            // Set by any slider change and cleared by reset; apply passes it to isChanged.
            public boolean dirtyFlag = false;

            @Override
            public void close() {
                // The guard is raised around the progress call and setAdjusting, so callbacks they
                // trigger are dropped.
                applying = true;
                getProgress(CutoutEditPage.this).show(getStickerEditView(CutoutEditPage.this), getCurrentSticker(CutoutEditPage.this), getCurrentAction(CutoutEditPage.this));
                setAdjusting(CutoutEditPage.this, false);
                getStickerEditView(CutoutEditPage.this).setEditMode(0);
                applying = false;

                // Same tab rule as the tool listener, but 21101 is set explicitly here and the
                // per-layer name comes from getCurrentTab.
                int action = getCurrentAction(CutoutEditPage.this).id;
                String tab;
                if (action == 21100) {
                    tab = "all";
                } else if (action == 21101) {
                    tab = "background";
                } else {
                    tab = getCurrentTab(CutoutEditPage.this, getStickerEditView(CutoutEditPage.this).getHandingLayer());
                }
                trackTabCancel(CutoutEditPage.this, "cutout_edit_function", tab, "tab_adjust", tabName, "cancel");
                // The restoring flag is raised before the page finishes.
                setRestoring(CutoutEditPage.this, true);

                getStickerEditView(CutoutEditPage.this).setEditMode(0);
                finishPage(CutoutEditPage.this);
            }

            @Override
            public EditRendererBean getEditRendererBean() {
                return getStickerEditView(CutoutEditPage.this).getEditRendererBean().getBean();
            }

            @Override
            public void onSelect(final PageState code) {
                // An id not listed here keeps the previous tabName, so the event below reports the
                // last known tab rather than skipping.
                switch (code.id) {
                    case 12032:
                        tabName = "sharpen";
                        break;
                    case 12033:
                        tabName = "temperature";
                        break;
                    case 12034:
                        tabName = "hue";
                        break;
                    case 12035:
                        tabName = "highlights";
                        break;
                    case 12036:
                        tabName = "shadow";
                        break;
                    case 22001:
                        tabName = "brightness";
                        break;
                    case 22002:
                        tabName = "contrast";
                        break;
                    case 22003:
                        tabName = "saturation";
                        break;
                    case 22004:
                        tabName = "opacity";
                        break;
                    default:
                        break;
                }
                if (tabName != null) {
                    int action = getCurrentAction(CutoutEditPage.this).id;
                    String tab;
                    if (action == 21100) {
                        tab = "all";
                    } else if (action == 21101) {
                        tab = "background";
                    } else {
                        tab = getAdjustTabName(CutoutEditPage.this, getStickerEditView(CutoutEditPage.this).getHandingLayer());
                    }
                    trackTabOpen(CutoutEditPage.this, "cutout_edit_function", tab, "tab_adjust", tabName);
                }
            }

            @Override
            public void apply() {
                applying = true;
                // isChanged receives the toolbar value, the edit state count and dirtyFlag. Only a
                // true result opens the save dialog. The page then leaves adjusting mode either
                // way.
                if (getProgress(CutoutEditPage.this).isChanged(getActivity(CutoutEditPage.this), getStickerEditView(CutoutEditPage.this), getCurrentSticker(CutoutEditPage.this), getCurrentAction(CutoutEditPage.this)
                        , getToolBarConfig(CutoutEditPage.this).getValue(), getEditState(CutoutEditPage.this).count, dirtyFlag)) {
                    showSaveDialog(CutoutEditPage.this);
                }
                setAdjusting(CutoutEditPage.this, false);
                applying = false;
                getStickerEditView(CutoutEditPage.this).setEditMode(0);
                int action = getCurrentAction(CutoutEditPage.this).id;
                String tab;
                if (action == 21100) {
                    tab = "all";
                } else if (action == 21101) {
                    tab = "background";
                } else {
                    tab = getTabNameOf(CutoutEditPage.this, getStickerEditView(CutoutEditPage.this).getHandingLayer());
                }
                trackTabApply(CutoutEditPage.this, "cutout_edit_function", tab, "tab_adjust", tabName, "apply");
                setRestoring(CutoutEditPage.this, true);

                getStickerEditView(CutoutEditPage.this).setEditMode(0);
                finishPage(CutoutEditPage.this);
            }

            @Override
            public void reset() {
                // Restores the default tab name, resets the current sticker for the current
                // action, then clears the dirty flag.
                tabName = "brightness";
                final PageState code = getCurrentAction(CutoutEditPage.this);
                getCurrentSticker(CutoutEditPage.this).onReset(code);
                dirtyFlag = false;
            }

            @Override
            public void onValueChanged(final EditRendererBean bean) {
                // Drops values delivered while close or apply holds the guard.
                if (applying) {
                    return;
                }
                setAdjusting(CutoutEditPage.this, true);
                getStickerEditView(CutoutEditPage.this).setEditMode(2);
                // At scale 1.0 the bean is applied at once. At any other scale, for example 1.5
                // after zooming, it is deferred to the scale-finish callback, which refreshes the
                // preview, applies the bean and then resets the view.
                if (getStickerEditView(CutoutEditPage.this).getStickerLayout().getStickerView().getScale() == 1.0F) {
                    getStickerEditView(CutoutEditPage.this).setEditRendererBean(bean);
                } else {
                    // apply the values once the view has finished scaling back
                    getStickerEditView(CutoutEditPage.this).setOnFinish(() -> {
                        refreshPreview(CutoutEditPage.this);
                        getStickerEditView(CutoutEditPage.this).setEditRendererBean(bean);
                        getStickerEditView(CutoutEditPage.this).reset();
                    });
                }
                // Set even when the bean is deferred, so apply treats a pending change as a
                // change.
                dirtyFlag = true;
            }
        };


        // The edit listener above is bound only to 22022, and 22021 gets a separate retry handler.
        toolBar.setListener(22021, new CutoutRetry(CutoutEditPage.this));
        toolBar.setListener(22022, editListener);
        // The forward button is taken from the toolbar and shares the tool listener, so its taps
        // run the same analytics and bindPage path.
        forwardButton = toolBar.getForwardButton();
        forwardButton.setListener(imageListener);

        menuBar = toolBar.getMenuBar();

        // Builds the contract that stays on pageState, from the toolbar's default page state
        // rather than its config.
        final PageState defaultState = toolBar.getPageState();
        final ToolPageContract stateContract = new ToolPageContract(defaultState);
        this.pageState.setPageContract(stateContract);

        // The menu bar receives pageState before menuHelper takes it along with the sticker view.
        menuBar.setPageState(this.pageState);
        menuHelper.setMenuBar(menuBar);
        menuHelper.addView(stickerView);
        menuBar.setForwardButton(forwardButton);
        menuBar.setListener(new PageModel() {
            @Override
            public void onEvent(PageState code) {
                // Each "add" id opens its panel and logs "add" with the matching type. Unknown ids
                // do nothing.
                switch (code.id) {
                    case 23103:
                        hideMenu(CutoutEditPage.this);
                        openCutoutMenu(CutoutEditPage.this, "cutout_edit_function", "add", "cutout", null);
                        break;
                    case 23104:
                        showImageMenu(CutoutEditPage.this);
                        openImageMenu(CutoutEditPage.this, "cutout_edit_function", "add", "image", null);
                        break;
                    case 23105:
                        showStickerMenu(CutoutEditPage.this, false, 1);
                        openStickerMenu(CutoutEditPage.this, "cutout_edit_function", "add", "sticker", null);
                        break;
                    case 23106: {
                        // For 23106 the loading flag is cleared and the status event is logged; no
                        // panel helper is called in this branch.
                        setLoading(CutoutEditPage.this, false);
                        openStatusMenu(CutoutEditPage.this, "cutout_edit_function", "add", "status", null);
                    }
                    break;
                    case 23107:
                        hideTextMenu(CutoutEditPage.this);
                        openTextMenu(CutoutEditPage.this, "cutout_edit_function", "add", "text", null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSelect(final PageState code) {
                // 21100 selects every sticker and 21101 clears the layers. Any other id is
                // resolved to a layer of the current sticker, and that layer becomes the handled
                // one.
                switch (code.id) {
                    case 21100: {
                        // select all
                        getStickerEditView(CutoutEditPage.this).getStickerLayout().getStickerView().selectAll();
                        openAll(CutoutEditPage.this, "cutout_edit_function", "all", "tab", null);
                    }
                    break;
                    case 21101: {
                        getStickerEditView(CutoutEditPage.this).clearLayers();
                        openBackground(CutoutEditPage.this, "cutout_edit_function", "background", "tab", null);
                    }
                    break;
                    default:
                        // select a single foreground layer
                        final EditLayer editLayer = getCurrentSticker(CutoutEditPage.this).getStickerLayoutFor(code);
                        getStickerEditView(CutoutEditPage.this).getStickerLayout().setHandlingLayer(editLayer);
                        openForeground(CutoutEditPage.this, "cutout_edit_function", "forground", "tab", null);
                        break;
                }
                // Runs after every branch, so the page model is notified with the page's current
                // action once the selection change has been applied.
                getPageModel(CutoutEditPage.this).onSelect(getCurrentAction(CutoutEditPage.this));
            }
        });
        // Inflates with the activity's inflater and attaches the menu bar last, after all of its
        // listeners and helpers are set.
        container.addView(menuBar.getView(LayoutInflater.from(activity)));
    }

}
