/*
 * Runs an editing panel that switches between a horizontal strip of items and a horizontal icon
 * picker, using a toggle image to flip between them. The constructor wires the strip adapter's
 * click and position callbacks. onViewInflated then looks up the views, adds the optional
 * tracker's view and sets up both recyclers, so toggle and refresh depend on it having run first.
 * Taps and long presses are passed to the inherited listener along with the item. Strip contents
 * come from the menu given to setMenu, either added one state at a time through bindState or
 * replaced all at once by refresh.
 */
package app.editor.feature.cutout.edit.panel.strip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;
import app.editor.feature.common.util.DisplayUtils;
import app.editor.feature.cutout.data.model.feature.CutoutGuidePrefs;
import app.editor.feature.cutout.dialog.GuideDialog;
import app.editor.feature.cutout.edit.contract.AppContext;
import app.editor.feature.cutout.edit.contract.ItemClickListener;
import app.ui.contract.OperationBase;
import app.ui.contract.PageModel;
import app.editor.feature.cutout.edit.menu.BaseAdapter;
import app.editor.feature.cutout.edit.panel.tracking.EventTracker;

public class ConstructorMarker extends OperationBase<PageModel> {

    public RecyclerView stripRecycler;
    public RecyclerView iconRecycler;
    public FrameLayout container;

    public DimenUtils stripAdapter;
    public IconPickerAdapter iconAdapter;
    public BaseAdapter menu;

    public AnimationSet showSet;
    public Animation showTranslate;
    public Animation showAlpha;
    public AnimationSet hideSet;
    public Animation hideAlpha;
    public Animation hideTranslate;
    public ImageView toggleView;
    public EventTracker tracker;
    /**
     * Passes only the item of a tapped strip entry on to the listener, and does nothing while the
     * inherited listener is null.
     */
    public ItemClickListener itemClick = op -> {
        if (listener != null) {
            listener.onStripClick(op.getItem());
        }
    };
    /**
     * Given to the strip adapter so it can ask the strip to scroll. It reads stripRecycler only
     * when called, and that field stays null until onViewInflated runs.
     */
    public AppConfig positionListener = position -> stripRecycler.smoothScrollToPosition(position);

    /**
     * The strip adapter is created here rather than in onViewInflated, so bindState can add items
     * before any view exists, and each inflation reattaches this same adapter.
     */
    public ConstructorMarker() {
        stripAdapter = new DimenUtils();
        stripAdapter.setOnItemClick(itemClick);
        stripAdapter.setPositionListener(positionListener);
    }

    @Override
    public void onPause() {
        // Lifecycle calls reach the tracker only after setTracker has supplied one.
        if (tracker != null) {
            tracker.onPause();
        }
    }

    @Override
    public void onResume() {
        if (tracker != null) {
            tracker.onResume();
        }
    }

    @Override
    public void onDestroyView() {

    }

    // Shows the cutout guide at most three times, and at most once a day.
    public void maybeShowGuide() {
        int showCount = CutoutGuidePrefs.getShowCount(view.getContext());
        long lastShowTime = CutoutGuidePrefs.getLastShowTime(view.getContext());
        // Example: with a count of 2 and a last showing 25 hours ago, the guide appears and the
        // count becomes 3, which blocks every later call. Because of the abs, a stored time more
        // than a day in the future also passes. The toggle must be showing, since the guide's
        // click calls toggle.
        if (toggleView != null && toggleView.isShown() && showCount < 3 && Math.abs(System.currentTimeMillis() - lastShowTime) > 24 * 60 * 60 * 1000) {
            GuideDialog guideDialog = GuideDialog.factory.create();
            if (view.getContext() instanceof FragmentActivity) {
                guideDialog.setOnGuideClick(this::toggle);
                guideDialog.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "MoreCutoutGuideDialog");
            }
            // The count and time are saved whenever the checks pass, whether or not the dialog
            // could be shown.
            showCount++;
            CutoutGuidePrefs.saveShowCount(view.getContext(), showCount);
            CutoutGuidePrefs.saveShowTime(view.getContext(), System.currentTimeMillis());
        }
    }

    /**
     * Passes the item of a long-pressed icon on to the listener, and is skipped while the listener
     * is null.
     */
    public AppContext itemLongClick = op -> {
        if (listener != null) {
            listener.onStripLongClick(op.getItem());
        }
    };

    @Override
    public void onViewInflated() {
        stripRecycler = view.findViewById(R.id.ew);
        iconRecycler = view.findViewById(R.id.aru);
        container = view.findViewById(R.id.t6);
        toggleView = view.findViewById(R.id.y2);
        toggleView.setOnClickListener(v -> toggle());
        // Clears any tracker view left by an earlier inflation before a fresh one is added.
        container.removeAllViews();
        if (tracker != null) {
            container.addView(tracker.createView(LayoutInflater.from(view.getContext())));
        }

        stripRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        stripRecycler.setAdapter(stripAdapter);

        float relatedNameWidth = view.getResources().getDimension(R.dimen.en);
        float maxWidth = view.getResources().getDimension(R.dimen.e9);
        // Icon width is the screen width minus two dimensions, divided by five and truncated. For
        // example, a 1080 px screen with dimensions of 60 and 120 px gives (1080-60-120)/5 = 180
        // px.
        int width = (int) ((DisplayUtils.getScreenWidth(view.getContext()) - relatedNameWidth - maxWidth) / 5f);
        iconAdapter = new IconPickerAdapter(width);

        // Whatever the icon adapter reports through this listener flips the panel, just like
        // tapping the toggle.
        iconAdapter.setListener(this::toggle);

        iconRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        iconRecycler.setAdapter(iconAdapter);

        iconAdapter.setSecondaryListener(itemLongClick);
    }

    /**
     * True while the icon picker is shown and the strip is hidden. It starts false, so the first
     * toggle expands.
     */
    public boolean expanded = false;

    public final void toggle() {
        expanded = !expanded;
        // The toggle's selected state and its image follow expanded on every flip.
        toggleView.setSelected(expanded);
        if (expanded) {
            toggleView.setImageResource(R.drawable.agn);
            stripRecycler.setVisibility(View.GONE);
            iconRecycler.setVisibility(View.VISIBLE);

            // Animation objects are created lazily once, added to their set once, and kept across
            // toggles.
            if (showSet == null) {
                showSet = new AnimationSet(true);
            }

            if (showTranslate == null) {
                // Slides in from 80% of its own width to the right while fading from 0.2 to full
                // opacity. The set is built with true, so its interpolator drives both children.
                showTranslate = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.8f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f
                );
                showSet.addAnimation(showTranslate);
            }

            if (showAlpha == null) {
                showAlpha = new AlphaAnimation(0.2f, 1);
                showSet.addAnimation(showAlpha);
            }

            // Duration and interpolator are set on the set on every call, which applies them to
            // both children together.
            showSet.setDuration(500);

            showSet.setInterpolator(new AccelerateDecelerateInterpolator());
            iconRecycler.startAnimation(showSet);
        } else {
            toggleView.setImageResource(R.drawable.af_);
            if (hideSet == null) {
                hideSet = new AnimationSet(true);
            }

            if (hideTranslate == null) {
                // Mirrors the show animation: slides out to 80% of its own width to the right and
                // fades from full opacity to 0.2.
                hideTranslate = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.8f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0
                );
                hideSet.addAnimation(hideTranslate);
            }

            if (hideAlpha == null) {
                hideAlpha = new AlphaAnimation(1, 0.2f);
                hideSet.addAnimation(hideAlpha);
            }

            hideSet.setDuration(500);
            hideSet.setInterpolator(new AccelerateDecelerateInterpolator());
            iconRecycler.startAnimation(hideSet);

            iconRecycler.setVisibility(View.GONE);
            stripRecycler.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.xh;
    }

    public View getToggleView() {
        return toggleView;
    }

    public void setTracker(EventTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Adds one strip item that the menu builds from the state. The call is ignored until setMenu
     * has been called.
     */
    public void bindState(PageState state) {
        if (menu != null) {
            PageContract contract = menu.toContract(state);
            stripAdapter.addItem(contract);
        }
    }

    public void setMenu(BaseAdapter menu) {
        this.menu = menu;
    }

    /**
     * Replaces every strip item with the menu's list and scrolls to the menu's selected position.
     * Both the menu and the inflated view must already exist.
     */
    public void refresh() {
        stripAdapter.clear();
        stripAdapter.setItems(menu.getItems());
        stripRecycler.smoothScrollToPosition(menu.getSelectedPosition());
    }


    // Scrolls the strip to the given position.
    public interface AppConfig {
        /**
         * Implemented by positionListener, which passes the position to
         * stripRecycler.smoothScrollToPosition.
         */
        void onPosition(int position);
    }
}
