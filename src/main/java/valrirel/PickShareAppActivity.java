/*
 * Shows a panel of apps that can receive shared images or text, and hands the chosen app to a
 * share presenter. onCreate builds the views, reads the launch extras and passes the image paths
 * to the presenter, which must already have been set through onResult. readIntent creates a
 * ShareHandler with this activity. setItems fills a four-by-two grid with the app list. After its
 * first layout the panel slides up from below, and tapping outside it closes the activity with a
 * fade.
 */
package valrirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.camera.order.ScanThrottle;
import app.camera.base.module.share.Sticker;
import app.camera.base.module.share.StringDecoder;
import app.camera.base.module.share.BaseFragment;
import app.camera.base.module.share.Layer;
import app.share.ItemListView;
import app.share.ShareListener;
import app.share.ShareHandler;
import app.camera.base.module.share.DimenUtils;
import app.share.ui.AppInfo;
import app.camera.base.activity.DKActivity;
import app.ui.util.ToastUtils;
import app.camera.order.CameraUtils2;
import app.camera.base.module.share.ConstructorMarker;

/**
 * 选择需要分享的app
 */
public class PickShareAppActivity extends DKActivity implements ItemListView, View.OnClickListener {

	public String textToShow = null;

	public GridLayout gridLayout;

	public ShareListener presenter;
	public ObjectAnimator slideAnimator;
	public View contentView;

	/**
	 * Null when the extra is absent, and then readIntent closes the activity unless text-only
	 * sharing was requested.
	 */
	public ArrayList<String> imagePaths;
	public boolean singleImage = true;
	public Uri h5Url;
	public boolean onlyText = false;

	/**
	 * Holds the list from the last setItems call, so onClick's position lookup matches the grid
	 * built from it.
	 */
	public ArrayList<AppInfo> apps;
	public boolean fromMoment;

	/**
	 * Sets only the text, image-path and single-image extras, so readIntent falls back to false,
	 * null and false for the text-only flag, H5 URL and moment flag.
	 */
	public static Intent createIntent(Activity activity, ArrayList<String> imagePaths,
	                                  boolean singleImage, String shareText) {
		Intent pageIntent = new Intent(activity, PickShareAppActivity.class);
		pageIntent.putExtra("text_to_show", shareText);
		pageIntent.putStringArrayListExtra("share_images_file_path", imagePaths);
		pageIntent.putExtra("share_single_image", singleImage);
		return pageIntent;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		if (!ScanThrottle.allow()) {
			return;
		}
		Object tag = v.getTag();
		if (tag == null || !(tag instanceof AppInfo)) {
			return;
		}
		AppInfo app = (AppInfo) tag;
		// indexOf compares with equals and gives the first match. With 12 apps, tapping the cell
		// at index 7 opens the full list, while index 3 shares directly.
		int pos = apps.indexOf(app);
		// the eighth cell is the "more" entry when there are more than eight apps
		if (apps.size() > 8 && pos >= 7) {
			showAllApps();
		} else {
			onAppSelected(app);
		}
	}

	@Override
	public void onCreate(Bundle savdInstans) {
		super.onCreate(savdInstans);
		setStatusBarColor(BaseFragment.social_mask_color);
		setContentView(getLayoutId());
		initViews();
		readIntent();
		// presenter is assigned only in onResult, so that callback must have run before this line.
		presenter.setSelectedTargets(imagePaths);
	}

	@Override
	public void onStop() {
		super.onStop();
		// end() jumps the panel to its final translation, so it isn't left partly off screen.
		if (slideAnimator != null && slideAnimator.isRunning()) {
			slideAnimator.end();
		}
	}

	public final void animateIn() {
		// Starts shifted down by the panel's own height and slides to zero. The height is only
		// valid after layout, which is why initViews starts this from a global layout listener.
		slideAnimator =
				ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight(),
						0);
		slideAnimator.setDuration(300);
		slideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Removing itself makes the start handler run once. If the activity is already
				// finishing, the slide is cut short and the panel is never made visible.
				slideAnimator.removeListener(this);
				if (isFinishing()) {
					slideAnimator.end();
				} else {
					contentView.setVisibility(View.VISIBLE);
				}
			}
		});
		slideAnimator.start();
	}

	public void showAllApps() {
		presenter.finish(true);
	}

	public final void initViews() {
		contentView = findViewById(DimenUtils.shareContent);
		// The listener waits for the first layout pass so the panel has a real height, and it
		// removes itself so the slide runs only once.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
						if (!isFinishing()) {
							animateIn();
						}
					}
				});

		FrameLayout frameLayout = (FrameLayout) findViewById(DimenUtils.act_pick_share_background);
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gridLayout = (GridLayout) findViewById(DimenUtils.gridLayout);
	}

	public final void readIntent() {
		Intent pageIntent = getIntent();
		if (pageIntent != null) {
			onlyText = pageIntent.getBooleanExtra("share_only_text", false);
			singleImage = pageIntent.getBooleanExtra("share_single_image", true);
			h5Url = pageIntent.getParcelableExtra("share_h5_url");
			imagePaths = pageIntent.getStringArrayListExtra("share_images_file_path");
			textToShow = pageIntent.getStringExtra("text_to_show");
			fromMoment = pageIntent.getBooleanExtra("share_from_moment", false);

			ShareHandler shareHandler = new ShareHandler(this);
			shareHandler.setFromMomentDetail(fromMoment);
			// Text-only takes priority over images. With neither text-only nor image paths there
			// is nothing to share, so the activity closes and shows an error toast.
			if (onlyText) {
				shareHandler.showPicker(textToShow);
			} else if (imagePaths != null) {
				shareHandler.setImageUri(singleImage, h5Url);
			} else {
				finish();
				ToastUtils.showToast(getApplicationContext(),
						getString(StringDecoder.error_msg_no_file_information));
			}
		}
	}

	public final View createAppView(int pos, ArrayList<AppInfo> apps) {
		// A position past the end of the list returns null, which stops setItems from adding
		// cells.
		if (pos >= apps.size()) {
			return null;
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(Sticker.share_apps_grid_item, null, false);
		GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
		int margin = (int) getResources().getDimension(Layer.dimen_10dp);
		// Four equal columns across the display width minus a margin on each side. A 1080px
		// display with a 30px margin gives (1080 - 60) / 4 = 255px per cell.
		lp.width = (CameraUtils2.getDisplaySize().x - margin * 2) / 4;
		lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
		itemView.setLayoutParams(lp);

		View providerRoot = itemView.findViewById(DimenUtils.item_root);
		ImageView appIconView = (ImageView) itemView.findViewById(DimenUtils.appIcon);
		TextView appNameView = (TextView) itemView.findViewById(DimenUtils.appName);
		// Every cell, including the more cell, carries its AppInfo as a tag, and onClick reads it
		// back.
		providerRoot.setOnClickListener(this);

		AppInfo app = apps.get(pos);
		providerRoot.setTag(app);
		if (pos == 7 && apps.size() > 8) {
			appIconView.setImageResource(ConstructorMarker.common_icon_more);
			appIconView.setColorFilter(BaseFragment.social_mask_color);
			appNameView.setText(StringDecoder.store_more);
		} else {
			// An entry with no package name, or whose launcher activity can't be found, keeps the
			// layout's default icon but still shows its name.
			if (app.getPackageName() != null) {
				try {
					ComponentName cn =
							new ComponentName(app.getPackageName(), app.getLauncherName());
					appIconView.setImageDrawable(getPackageManager().getActivityIcon(cn));
				} catch (PackageManager.NameNotFoundException ignored) {
				}
			}
			appNameView.setText(app.getAppName());
		}

		return itemView;
	}

	public void onAppSelected(AppInfo appInfo) {
		presenter.share(appInfo, textToShow, true);
	}

	public int getLayoutId() {
		return Sticker.activity_pick_share_app;
	}

	@Override
	public void onResult(ShareListener listener) {
		presenter = listener;
	}

	@Override
	public void setItems(ArrayList<AppInfo> apps) {
		this.apps = apps;
		gridLayout.removeAllViews();
		gridLayout.setColumnCount(4);
		gridLayout.setRowCount(2);
		// At most eight cells are built. With more than eight apps the eighth cell becomes the
		// more entry, so only seven apps appear directly.
		int max = Math.min(8, apps.size());
		for (int i = 0; i < max; i++) {
			View view = createAppView(i, apps);
			if (view == null) {
				break;
			}
			gridLayout.addView(view);
		}
	}

}
