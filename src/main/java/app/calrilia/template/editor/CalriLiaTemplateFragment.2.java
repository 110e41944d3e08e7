package app.calrilia.template.editor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentContainerView;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import valrirel.FloatButton;
import valrirel.OverlayLayout;

import org.greenrobot.eventbus.ThreadMode;

import events.annotation.core.Subscribe;

import app.base.panel.Panel;
import app.ui.lifecycle.BasePage;
import app.base.view.PageView;
import app.common.core.widget.record.EditRecord;
import app.main.core.ui.editor.data.EditorData;
import app.main.core.ui.editor.listener.EditorListener;
import app.filter.preview.params.StickerSelection;
import app.main.core.ui.event.EventCenter;
import app.main.core.ui.filter.data.FilterItem;
import app.main.core.ui.stats.StatsReporter;
import app.main.core.ui.task.PendingTask;

/**
 * Editor page for EditorData that also listens on EventCenter. The many static helpers below give
 * other classes access to its fields and methods, with the fragment passed in as the first
 * argument.
 */
public class CalriLiaTemplateFragment extends BasePage<EditorData> implements EventCenter.Listener {

	/**
	 * Starts at 0. While it equals 10016, onEventMainThread ignores every event.
	 */
	public int pageState = 0;
	public FragmentContainerView fragmentContainer;
	public View divider;
	public ImageView leftIcon;
	public ImageView rightIcon;

	public FloatButton undoButton;
	public OverlayLayout messageOverlay;

	public int count;
	public ItemMenu itemMenu;

	public ValueAnimator animator;
	public boolean isActive;

	public EditRecord dirty;
	public ExecutorService executor;
	public Marker.Receiver receiver;
	public int stateCode;
	public AdConfig adConfig;
	public boolean isCropping = false;

	public PendingTask pendingTask = null;
	public Activity activity;

	public Marker marker;
	public ClickThrottle clickThrottle = new ClickThrottle();

	public interface Callback {
		void onFinished();
	}

	public interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}

	/**
	 * Registers with EventCenter first and then sets up the fields. marker is always created here,
	 * so onResume can use it without a null check.
	 */
	public CalriLiaTemplateFragment(Activity activity, EditorListener listener) {
		EventCenter.register(this);
		this.activity = activity;
		this.listener = listener;
		// One worker thread runs submitted tasks one at a time, in the order they were submitted.
		this.executor = Executors.newSingleThreadExecutor();
		this.stickerSelection = new StickerSelection();
		this.marker = new Marker();
	}

	@Override
	public void onResume() {
		// itemMenu may still be null when the page resumes, so its resume step is skipped until a
		// menu exists.
		if (itemMenu != null) {
			itemMenu.onResume();
		}
		marker.onResume(true);
		//--上报
		StatsReporter.report("图片编辑功能页展示", String.valueOf(count), null);
	}

	/**
	 * Each static helper does a single read, write or call on the given fragment. Every
	 * getSourceNameN returns the same sourceName field. Every getContentViewN, and getStickerView,
	 * returns the same contentView.
	 */
	public static void setPanelVisibleStatic(CalriLiaTemplateFragment fragment, boolean visible) {
		fragment.setPanelVisible(visible);
	}

	public static Activity getActivity(CalriLiaTemplateFragment fragment) {
		return fragment.activity;
	}

	public static String getSourceName(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static FragmentContainerView getFragmentContainer(CalriLiaTemplateFragment fragment) {
		return fragment.fragmentContainer;
	}

	public static EditRecord getDirty(CalriLiaTemplateFragment fragment) {
		return fragment.dirty;
	}

	public static String getSourceName2(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName3(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName4(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static FloatButton getUndoButton(CalriLiaTemplateFragment fragment) {
		return fragment.undoButton;
	}

	public static boolean isCropping(CalriLiaTemplateFragment fragment) {
		return fragment.isCropping;
	}

	public static void clearCrop(CalriLiaTemplateFragment fragment) {
		fragment.closePanel();
	}

	public static String getSourceName5(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static void showCallback(CalriLiaTemplateFragment fragment, String path, BitmapCallback callback) {
		fragment.loadBitmap(path, callback);
	}

	public static ClickThrottle getClickThrottle(CalriLiaTemplateFragment fragment) {
		return fragment.clickThrottle;
	}

	public static Object getPayload(CalriLiaTemplateFragment fragment) {
		return fragment.payload;
	}

	public static String getSourceName6(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName7(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName8(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static void dismissPanelStatic(CalriLiaTemplateFragment fragment) {
		fragment.dismissPanel();
	}

	public static void resetStateStatic(CalriLiaTemplateFragment fragment) {
		fragment.resetState();
	}

	public static String getSourceName9(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView2(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static EditorListener getListener(CalriLiaTemplateFragment fragment) {
		return fragment.listener;
	}

	public static AdConfig getAdConfig(CalriLiaTemplateFragment fragment) {
		return fragment.adConfig;
	}

	public static ImageView getLeftIcon(CalriLiaTemplateFragment fragment) {
		return fragment.leftIcon;
	}

	public static String getSourceName10(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getDivider(CalriLiaTemplateFragment fragment) {
		return fragment.divider;
	}

	public static String getSourceName11(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName12(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView3(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName13(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView4(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName14(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName15(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	/**
	 * Returns the value it stores, so a call can sit inside an expression.
	 */
	public static int setPageStateValue(CalriLiaTemplateFragment fragment, int value) {
		fragment.pageState = value;
		return value;
	}

	public static View getContentView5(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName16(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName17(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static OverlayLayout getMessageOverlay(CalriLiaTemplateFragment fragment) {
		return fragment.messageOverlay;
	}

	public static View getContentView6(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static int getPageState(CalriLiaTemplateFragment fragment) {
		return fragment.pageState;
	}

	public static View getContentView7(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static ItemMenu getItemMenu(CalriLiaTemplateFragment fragment) {
		return fragment.itemMenu;
	}

	public static View getContentView8(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName18(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static Object getPayload2(CalriLiaTemplateFragment fragment) {
		return fragment.payload;
	}

	public static View getContentView9(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View getContentView10(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static ImageView getRightIcon(CalriLiaTemplateFragment fragment) {
		return fragment.rightIcon;
	}

	public static String getSourceName19(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName20(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName21(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static void setPanelState(CalriLiaTemplateFragment fragment, boolean first, boolean second, boolean third) {
		fragment.setLoading(first, second, third);
	}

	/**
	 * Returns the config it stores, for use inside an expression.
	 */
	public static AdConfig setAdConfig(CalriLiaTemplateFragment fragment, AdConfig config) {
		fragment.adConfig = config;
		return config;
	}

	public static String getSourceName22(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName23(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName24(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView11(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName25(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName26(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView12(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View getContentView13(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName27(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getStickerView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static int getStateCode(CalriLiaTemplateFragment fragment) {
		return fragment.stateCode;
	}

	public static void bindPagerStatic(CalriLiaTemplateFragment fragment) {
		fragment.bindPager();
	}

	public static String getSourceName28(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static void applyRendererStatic(CalriLiaTemplateFragment fragment, FilterItem item, boolean apply) {
		fragment.applyRenderer(item, apply);
	}

	public static String getSourceName29(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName30(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static int setStateCode(CalriLiaTemplateFragment fragment, int value) {
		fragment.stateCode = value;
		return value;
	}

	public static void releaseResourcesStatic(CalriLiaTemplateFragment fragment) {
		fragment.releaseResources();
	}

	@Override
	public boolean onBackPressed() {
		// Visibility 0 is View.VISIBLE. While the overlay shows, back returns false and leaves the
		// panel alone.
		if (messageOverlay != null && messageOverlay.getVisibility() == 0) {
			return false;
		}
		if (itemMenu != null) {
			// A non-null page view means a panel is open. The back press closes it and returns
			// false. The container must be a Panel, or the cast throws.
			PageView pageView = itemMenu.getPageView();
			if (pageView != null) {
				((Panel) pageView.getContainer()).close();
				return false;
			}
		}
		// Returns true only when no overlay is visible and no panel page is open.
		return true;
	}

	/**
	 * Delivered on the main thread because the handler changes view state.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventCenter.Event event) {
		if (pageState == 10016) {
			return;
		}
		// Dismisses first and then shows the panel, so the visible state set by the second call is
		// the one that remains.
		if (event.getType() == 6) {
			dismissPanel();
			setPanelVisible(true);
		}
	}

	// Moves the undo button to the panel's height; animates only when the margin changes.
	public final void animateUndoButton(Callback callback, PageView pageView) {
		// undoButton must be non-null and laid out in a RelativeLayout. Any other LayoutParams
		// type makes this cast throw.
		int bottomMargin = ((RelativeLayout.LayoutParams) undoButton.getLayoutParams()).bottomMargin;
		// The target margin is the panel height as measured against contentView.
		int targetMargin = pageView.getPanelHeight(contentView);
		if (targetMargin == bottomMargin) {
			// When nothing would move, the callback runs at once on the calling thread instead of
			// after an animation.
			callback.onFinished();
		} else {
			// The callback is passed on, so the caller is notified once the margin animation
			// finishes.
			animateMargin(bottomMargin, targetMargin, callback);
		}
	}
}
