package app.cutout.edit;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import valrirel.LoadingDialog;
import valrirel.StickerEditView;

import app.resource.lock.db.ResourceLocks;
import app.photo.base.editor.cutout.dialog.ClearCacheDialog;
import app.cutout.menu.NavigationHistory;
import app.ui.dialog.UnlockDialog;
import app.cutout.dialog.CropArea;
import app.cutout.dialog.CutoutEditActivity;
import app.ui.contract.IntentFactory;
import app.photo.base.editor.mask.MaskParams;
import app.ui.page.api.Page;
import app.photo.base.editor.task.data.ui.base.DownloadListener;
import app.photo.base.editor.view.Unit;
import app.photo.base.util.ImageLoader2;
import app.sticker.base.layout.base.PlacementArea;
import app.ui.lifecycle.PageContract;

public class CutoutBackgroundPage extends AppConfig<IntentFactory> implements Unit.Cleanable {

	public ImageView previewImage;
	public ImageView confirmButton;
	public TextView titleView;
	public TextView tipView;
	public ImageView footerView;
	public StickerEditView stickerEditView;
	public PageContract contract;
	public IllegalStateFailure failure;
	public File outputFile;
	public CutoutEditActivity cutoutHelper;
	public TextView hintText;
	public int editMode = 1;
	public boolean maskShown = false;
	public boolean loadingFlag = false;
	public ClearCacheDialog clearCacheDialog;
	public NavigationHistory navigationHistory;
	public int pendingResult;
	public Handler mainHandler;

	public interface AdLoader {
		void onResult(boolean success);
	}

	public final void refreshLayers() {
		Page page = pages.get(pageFactory.currentKey());
		if (page != null && !page.isLocked()) {//如果当前页面未锁定,则释放掉当前锁
			ResourceLocks.release(page.getKey());
			page.setDirty(true);
		}
		for (Layer sticker : stickerEditView.getLayersList()) {
			if (sticker instanceof Sticker) {
				final MaskParams param = ((Sticker) sticker).getMask();
				// Masks in mode 6 keep their page lock.
				if (param != null && param.mode != 6) {
					Page maskPage = pages.get(param.id);
					if (maskPage != null && !maskPage.isLocked()) {//如果当前页面未锁定,则释放掉当前锁
						ResourceLocks.release(maskPage.getKey());
						maskPage.setDirty(true);
					}
				}
			}
		}
	}

	public final void setControlsVisible(boolean visible) {
		if (visible) {
			confirmButton.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
		} else {
			confirmButton.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
		}
	}

	public final void placeLayer(Layer layer, PlacementArea area) {
		stickerEditView.getStickerLayout().place(layer, area);
	}

	public final void scheduleBackgroundRefresh() {
		// Create the main-thread handler once and reuse it for later calls.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		// Reset the state after 500 ms only if no contract is set, the page is still active, and
		// the page is "cutout" or "gallery_page".
		mainHandler.postDelayed(() -> {
			if (contract == null && isActive() && state != null && ref != null) {
				if ("cutout".equals(ref.pageName) || "gallery_page".equals(ref.pageName)) {
					state.reset();
				}
			}
		}, 500L);
	}

	public final void setMode(int mode) {
		editMode = mode;
		stickerEditView.setEditMode(editMode);
		// Modes 6, 7 and 9 hide the controls and mark the mask as shown; every other mode restores
		// the normal editing UI.
		switch (editMode) {
			case 6:
			case 7:
				tipView.setVisibility(View.GONE);
				//继续执行下面的隐藏逻辑
			case 9:
				setControlsVisible(false);
				cachedResultView().setVisibility(View.GONE);
				navigationHistory.setVisible(false);
				maskShown = true;
				break;
			default:
				ensureBackgroundLayer();
				stickerHelper.clearSelection();
				maskShown = false;
				if (failure != null) {
					navigationHistory.setEnabled(failure.value);
				}
				setControlsVisible(true);
				tipView.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
				onViewInflated();
				refreshStickers();

				cachedResultView().setVisibility(View.GONE);//延缓2秒再显示
				// Reveal the cached result only after 2000 ms, and skip it if a contract has been
				// set in the meantime.
				tipView.postDelayed(() -> {
					if (contract != null) return;
					cachedResultView().setVisibility(View.VISIBLE);
				}, 2000L);

				navigationHistory.setVisible(true);
				stickerEditView.setBlurryVisible(false);

				previewImage.setImageBitmap(null);
				previewImage.setVisibility(View.GONE);
				resetMatrixState();
				loadingFlag = false;
				pendingResult = 0;
				state.clear();
				statusBinder.bindState(currentState());
				state.setState(currentState());
				break;
		}
	}

	//背景图层类型为1时，使用第一个同类型贴纸的图片作为背景
	public final void ensureBackgroundLayer() {
		if (stickerEditView.getBackgroundLayerElement().type == 1) {
			for (Layer layer : stickerEditView.getLayersList()) {
				if (layer.getMask().type == 1) {
					setBackgroundBitmap(layer.getMask().bitmap, layer);
					break;
				}
			}
		}
	}

	//布局完成后只执行一次，按底部高度调整底部栏的边距
	public final void alignBottomLayout() {
		pageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Wait for a layout pass where both bars exist; after that, the listener is
				// removed so the margins are set once.
				if (bottomBarOf(CutoutBackgroundPage.this) == null || menuPanelOf(CutoutBackgroundPage.this) == null) return;
				layoutRootOf(CutoutBackgroundPage.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				final int bottomMargin = ClearCacheDialog.getHeight(contentViewOf(CutoutBackgroundPage.this).getContext());
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBarOf(CutoutBackgroundPage.this).getLayoutParams();
				params.bottomMargin = bottomMargin;
				bottomBarOf(CutoutBackgroundPage.this).setLayoutParams(params);
				updateTop(CutoutBackgroundPage.this, params.topMargin);
				params = (RelativeLayout.LayoutParams) footerBarOf(CutoutBackgroundPage.this).getLayoutParams();
				// Keep the footer's bottom edge at the bottom bar's height minus its own; a margin
				// of 200 with a footer 60 high gives 140.
				params.bottomMargin = bottomMargin - footerBarOf(CutoutBackgroundPage.this).getHeight();
				footerBarOf(CutoutBackgroundPage.this).setLayoutParams(params);
			}
		});
	}

	public boolean isBlurry() {
		// Return false when the edit view has not been created.
		return stickerEditView != null && stickerEditView.getBlurryVisible();
	}

	public final void showCropArea(final CropArea menu) {
		showUnlockDialog(failure, menu, null, null, false);
	}

	/**
	 * 显示加载框并下载页面资源
	 */
	public final void showBackgroundDialog(final Page page, final AdLoader callback) {
		final LoadingDialog dialog = getLoadingDialog();
		if (dialog != null) {
			dialog.show(true);
		}
		downloader.setListener(new DownloadListener() {
			@Override
			public void onCancel(int reason) {
			}

			@Override
			public void onSuccess() {
				if (dialog != null) {
					dialog.dismiss();
				}
				final IllegalStateFailure config = getPageModel(CutoutBackgroundPage.this).getConfig();
				// An unlocked config opens the unlock dialog instead of applying the background. A
				// null config only closes the loading dialog.
				if (config != null && config.unlocked) {
					UnlockDialog.showUnlock(getAppContext(CutoutBackgroundPage.this));
				} else if (config != null) {
					CutoutBackgroundPage.this.applyBackground(config, 1, callback);
				}
			}

			@Override
			public void onError() {
				if (dialog != null) {
					dialog.dismiss();
				}
				ImageLoader2.show(getAppContext(CutoutBackgroundPage.this), com.lanlevel.cameraaccts.R.string.amr);
			}

			@Override
			public void onProgress(int percent, int total) {
				// A total of 1 shows no text; otherwise it shows percent over total minus one, so
				// 2 and 5 give "2/4".
				if (total != 1 && dialog != null) {
					dialog.messageView(percent + "/" + (total - 1));
				}
			}
		});
		downloader.download(pageView.getContext(), page);
	}
}
