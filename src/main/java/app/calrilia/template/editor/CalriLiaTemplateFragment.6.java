package app.calrilia.template.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import bolts.Continuation;
import bolts.Task;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import valrirel.StickerEditView;

import app.display.hdr.screen.util.DisplayUtils;

import app.ui.lifecycle.TitledPage;
import app.filter.category.callback.EditSessionCallback;
import app.display.hdr.device.ShareContext;
import app.camera.order.ListenerRegistry;
import app.display.hdr.device.experiment.config.CalriLiaTemplateExperience;
import ad.frequency.RewardedGroupTracker;
import app.display.hdr.device.widget.tip.popup.DialogBuilder;
import app.display.core.DensityUtil;
import app.model2.ImagePathHolder;

public class CalriLiaTemplateFragment extends TitledPage<EditSessionCallback> implements ListenerRegistry.StateListener {
	public StickerEditView stickerView;
	public boolean isStickerImage;
	public View contentView;
	public TextView titleText;
	public ItemMenu itemMenu;
	public String imagePath = null;
	public String imageName = null;
	public ExecutorService executor;
	public EnableToggle dialogListener;

    @Override
    public int getLayoutId() {
        return R.layout.zs;
    }

	public void onVisibilityChanged(boolean visible) {
	}

	/**
	 * The tip shows only when no menu item is current, the anchor is visible and no dialog already
	 * exists. Repeated calls therefore do not stack dialogs.
	 */
	public final void showRewardTip(final View anchorView) {
		if (itemMenu.getCurrent() == null) {
			if (anchorView.getVisibility() == View.VISIBLE){
				if (dialog == null) {
					if (CalriLiaTemplateExperience.getInstance().isEnabled(
							"PICKU2_CalriLiaTemplate_Reward_VC46")) {
						RewardedGroupTracker.onShown();
					}
					DialogBuilder dialogBuilder = new DialogBuilder(
							anchorView.getContext());
					dialogBuilder.setAnchor(anchorView);
					dialogBuilder.setWidth(80);
					dialogBuilder.setBackgroundColor(ContextCompat.getColor(anchorView.getContext(), R.color.c5));
					dialogBuilder.setLayout(R.layout.a2v);
					dialogBuilder.setTitle(R.string.q6);
					dialogBuilder.setMarginTop(DensityUtil.dp(13));
					dialogBuilder.setMarginBottom(DensityUtil.dp(6));
					dialogBuilder.setCancelable(true);
					dialogBuilder.setDimAmount(1.0F);
					dialogBuilder.setElevation(R.dimen.dy);
					dialogBuilder.setOutsideTouchable(true);
					dialogBuilder.setFocusable(true);
					dialogBuilder.setDismissOnTouch(true);
					dialog = dialogBuilder.container();
					dialog.show();
				}
			}
		}
	}

	public interface ActionCallback {
		void onAction();
	}

	public interface BitmapCallback {
		void onBitmap(Bitmap bitmap);
	}

	public final void applyImageInfo(ImagePathHolder holder) {
		imagePath = holder.getPath();
		imageName = holder.getName();
		dialogListener.setEnabled(true);
	}

	public final void loadImage(final String path, final BitmapCallback callback) {
		Task
				.call(new Callable<Bitmap>() {
					@Override
					public Bitmap call() throws Exception {
						Bitmap bm = null;
						try {
							Point p = DisplayUtils.screenSize(stickerView
									.getContext());
							int w, h;
							BitmapFactory.Options options = new BitmapFactory.Options();
							// This pass reads only the image dimensions into options; no pixels
							// are decoded.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(path, options);
							// The width limit is 1.5 times the screen width. For example, on a
							// 1080-wide screen the limit is 1620, so a 3240x2000 image is
							// requested at 1620x1000.
							p.x = 3 * p.x / 2;
							if (options.outWidth > p.x) {
								w = p.x;
								h = w * options.outHeight / options.outWidth;
							} else if (options.outHeight > p.y) {
								h = options.outHeight;
								w = h * options.outWidth / options.outHeight;
							} else {
								// Integer.MIN_VALUE asks Glide for the original size
								w = h = Integer.MIN_VALUE;
							}
							// Both caches are skipped, so every call decodes the file again.
							bm = Glide.with(stickerView.getContext())
									.asBitmap()
									.load(path)
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.skipMemoryCache(true)
									.submit(w, h)
									.get();
							// This is set on the executor thread, and only when the load
							// succeeded.
							isStickerImage = path.contains("/Sticker/");
						} catch (Exception e) {
						}
						return bm;
					}
				}, executor)
				.continueWith(new Continuation<Bitmap, Void>() {
					@Override
					public Void then(Task<Bitmap> task) throws Exception {
						Bitmap bm = task.getResult();
						if (bm != null) {
							// The copy hands the callback a mutable ARGB_8888 bitmap, separate
							// from the one Glide returned.
							callback.onBitmap(bm.copy(Bitmap.Config.ARGB_8888, true));
						} else {
							callback.onBitmap(null);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	public boolean dragging;
	public int container;

	public void setDragState(int container, boolean dragging) {
		this.container = container;
		this.dragging = dragging;
	}

    public final View getCurrentView() {
        // isCompact always returns false, so this always returns contentView.
        if (isCompact()) {
            return titleText;
        } else {
	        return contentView;
	    }
    }

    public final boolean isCompact() {
        return false;
    }

	public void setImagePath(String imagePath) {
		// A null or empty path updates the dialog state without loading anything.
		if (TextUtils.isEmpty(imagePath)) {
			showDialogState(true, false, false);
		} else {
			showDialogState(true, false, true);
			loadImage(imagePath, new BitmapCallback() {
				@Override
				public void onBitmap(Bitmap bitmap) {
					// The bitmap must be set before onLoaded and measure run.
					stickerView.setBitmap(bitmap);
					showDialogState(true, true, true);
					finishLoading();
					stickerView.onLoaded();
					pageHelper.getState().state = ShareContext.build(stickerView.measure(""));
				}
			});
		}
	}
}
