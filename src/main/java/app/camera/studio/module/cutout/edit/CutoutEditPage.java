/*
 * Handles taps on a cutout edit page through one shared click listener that switches on the tapped
 * view's id. Each branch either changes page state (showing or hiding views, opening the customize
 * panel, undo and redo, finishing) or starts another flow (a guide screen for a result, a reward
 * flow). Several branches then record a tracking event built from optional id, name, category and
 * price sources plus a lock state. Undo and redo go to the live editor while editing and to a
 * stack of saved states otherwise.
 */
package app.camera.studio.module.cutout.edit;

import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import app.ui.contract.IntentFactory;
import app.camera.studio.module.cutout.history.AppContext;
import app.camera.studio.module.tracking.EventTracker;
import app.camera.order.ListenerRegistry;
import app.camera.order.ScanThrottle;
import com.lanlevel.cameraaccts.R;
import java.util.concurrent.atomic.AtomicBoolean;
import valrirel.GuideActivity;

/**
 * Serves as the page and as a ListenerRegistry.Listener2; its presenter is typed as IntentFactory,
 * which the cancel branch uses to set a result code.
 */
public class CutoutEditPage extends AppConfig<IntentFactory> implements ListenerRegistry.Listener2 {
    public FrameLayout panel;
    public FrameLayout container;
    public boolean dirty = false;
    public AtomicBoolean busyFlag = new AtomicBoolean(false);


    /**
     * One listener serves all of the page's buttons, and the tapped view's id picks the branch.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CutoutEditPage page = CutoutEditPage.this;
            switch (v.getId()) {
                case 2131361960:
                case org.lorvaria.mediation.ssp.R.id.cancel_button: {
                    // The result code 2 is set only when onBackPressed returns true and a
                    // presenter is attached; because onBackPressed comes first in the condition,
                    // it runs on every cancel tap.
                    if (page.onBackPressed() && getPresenterRef(page) != null) {
                        ((IntentFactory) getPresenter(page)).setResultCode(2);
                    }
                    // For example, a locked item gives "lock" and an unlocked one gives "free";
                    // this is computed before the launch-mode check, even when no event is logged.
                    String lockState = isLocked(page) ? "lock" : "free";
                    int backModel = getLaunchMode(page);
                    // Launch modes 6 and 7 leave without a back event; any other mode logs one,
                    // with null for each field whose source is missing.
                    if (backModel != 6 && backModel != 7) {
                        logBack(page, "cutout_edit_page",
                                backIdCheck(page) != null ? backIdSource(page).id : null,
                                backNameCheck(page) != null ? backNameSource(page).name : null,
                                "back",
                                backCategoryCheck(page) != null ? backCategorySource(page).category : null,
                                backPriceCheck(page) != null ? backPriceSource(page).price : null,
                                lockState);
                    }
                    break;
                }
                case R.id.ns:
                    // Reveals the customize view only when it isn't already shown, so a visible
                    // one is left as it is.
                    if (!customizeView(page).isShown()) {
                        customizeView(page).setVisibility(View.VISIBLE);
                    }
                    // falls through to open the customize panel
                case R.id.axw:
                    // When the throttle refuses, the click returns at once, so neither the entry
                    // source nor the panel changes, though a view made visible just above stays
                    // visible.
                    if (!ScanThrottle.allow()) {
                        return;
                    }
                    setEntrySource(page, "customize");
                    showEditPanel(page, 0);
                    break;
                case R.id.vd:
                    tipView(page).setVisibility(View.GONE);
                    break;
                case R.id.ve:
                    guideView(page).setVisibility(View.GONE);
                    break;
                case R.id.a8e: {
                    // The context is cast to FragmentActivity, so the root view must sit in one or
                    // the cast throws; request code 1006 identifies the result when it comes back.
                    GuideActivity.Companion.startActivityForResult((FragmentActivity) getRoot(page).getContext(), 1006,
                            cardIdCheck(page) != null ? cardIdSource(page).id : null,
                            cardPriceCheck(page) == null ? null : cardPriceSource(page).price,
                            "cutout_edit_page",
                            "card",
                            cardCategoryCheck(page) != null ? cardCategorySource(page).category : null);
                    // Unlike the other events, this one falls back to an empty id and a price of
                    // "0" instead of null when the sources are missing.
                    EventTracker.log("cutout_edit_page",
                            payTrackIdCheck(page) == null ? "" : payTrackIdSource(page).id,
                            payTrackPriceCheck(page) == null ? "0" : payTrackPriceSource(page).price,
                            "pay", "cutout_edit_page");
                    String lockState = isLocked(page) ? "lock" : "free";
                    logPayNext(page, "cutout_edit_page",
                            payNextIdCheck(page) != null ? payNextIdSource(page).id : null,
                            payNextNameCheck(page) != null ? payNextNameSource(page).name : null,
                            "pay_next",
                            payNextCategoryCheck(page) != null ? payNextCategorySource(page).category : null,
                            payNextPriceCheck(page) != null ? payNextPriceSource(page).price : null,
                            lockState);
                    break;
                }
                case R.id.a9_: {
                    // The reward flow starts with a null argument before the reward_next event is
                    // logged.
                    startRewardFlow(page, null);
                    String lockState = isLocked(page) ? "lock" : "free";
                    logRewardNext(page, "cutout_edit_page",
                            rewardIdCheck(page) != null ? rewardIdSource(page).id : null,
                            rewardNameCheck(page) != null ? rewardNameSource(page).name : null,
                            "reward_next",
                            rewardCategoryCheck(page) != null ? rewardCategorySource(page).category : null,
                            rewardPriceCheck(page) != null ? rewardPriceSource(page).price : null,
                            lockState);
                    break;
                }
                case R.id.ac7:
                case R.id.anq:
                    // Both ids finish the edit through the same call, and no event is logged.
                    handleDone(page);
                    break;
                case R.id.ada:
                    // Only clears the sticker selection; nothing is logged.
                    getEditor(page).getStickerLayout().getStickerView().clearSelection();
                    break;
                case R.id.ajh: {
                    // While editing, redo goes to the editor and the page is refreshed, and the
                    // break skips both the saved-state stack and the redo event.
                    if (isEditing(page)) {
                        getEditor(page).redo();
                        refresh(page);
                        break;
                    }
                    // Outside editing, the stack's next redo state is applied with false, whereas
                    // the undo branch passes true to setState.
                    AppContext composite = undoStackOf(page).redoStep();
                    setState(page, composite, false);
                    String lockState = isLocked(page) ? "lock" : "free";
                    logRedo(page, "cutout_edit_page",
                            redoIdCheck(page) != null ? redoIdSource(page).id : null,
                            redoNameCheck(page) != null ? redoNameSource(page).name : null,
                            "redo",
                            redoCategoryCheck(page) != null ? redoCategorySource(page).category : null,
                            redoPriceCheck(page) != null ? redoPriceSource(page).price : null,
                            lockState);
                    break;
                }
                case R.id.b5e: {
                    // Mirrors redo: while editing, the editor undoes and the page refreshes
                    // without logging.
                    if (isEditing(page)) {
                        getEditor(page).undo();
                        refresh(page);
                        break;
                    }
                    // Outside editing, the stack's previous state is applied with true before the
                    // undo event is logged.
                    AppContext next = undoStackOf(page).undoStep();
                    setState(page, next, true);
                    String lockState = isLocked(page) ? "lock" : "free";
                    logUndo(page, "cutout_edit_page",
                            undoIdCheck(page) != null ? undoIdSource(page).id : null,
                            undoNameCheck(page) != null ? undoNameSource(page).name : null,
                            "undo",
                            undoCategoryCheck(page) != null ? undoCategorySource(page).category : null,
                            undoPriceCheck(page) != null ? undoPriceSource(page).price : null,
                            lockState);
                    break;
                }
                // Ids with no case end here and do nothing.
                default:
                    break;
            }
        }
    };


}
