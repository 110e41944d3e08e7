/*
 * Shows a floating preview of a screenshot and offers share and editing actions on it. launch
 * starts the activity through an immediately sent PendingIntent, carrying the file path under
 * "img_path". onCreate reads that path, loads and scales the preview, and then wires the buttons.
 * Each action button hands the path and a route code to ShareLauncher and closes the window. The
 * share button instead goes through NotificationDispatcher with request code 1001, which
 * onActivityResult later reports. Open and start events are logged along the way.
 */
package valrirel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import app.display.hdr.device.ShareLauncher;
import app.core.camera.feature.params.ShareParams;
import app.display.hdr.device.dispatch.NotificationDispatcher;
import ads.consent.bridge.AdLogHelper;
import app.bridge.EventTracker;
import ads.consent.bridge.ReportEventsKt;

public class ScreenshotPreviewActivity extends FragmentActivity implements DialogInterface.OnDismissListener {
	public ImageView previewImg;
	public String imagePath;

	public static void launch(Context context, String screenshotPath) {
		Intent intent = new Intent(context, ScreenshotPreviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("img_path", screenshotPath);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
		// 0, so each launch carries the newest path.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		try {// 执行PendingIntent
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result with no intent has no destination to report, so it is ignored.
		if(data == null) {
			return;
		}

		// 1001 is the request code passed to NotificationDispatcher in share.
		if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			EventTracker.track("screenshot_window_ui", null, null, data.getStringExtra("to_destination"));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bh);
		// imagePath must be set before loadPreview and bindActions, because both read it.
		imagePath = getIntent().getStringExtra("img_path");
		loadPreview();
		bindActions();
		AdLogHelper.logEvent("screen_shot_ui", null, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app.ui.util.ViewUtils.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		ReportEventsKt.reportBasic("screenshot_window", null, null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public final void loadPreview() {
		previewImg = (ImageView) findViewById(R.id.a0g);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the image size is read and no pixels are allocated.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imagePath, options);

		int width = options.outWidth;
		int height = options.outHeight;

		ViewGroup.LayoutParams layoutParams = previewImg.getLayoutParams();

		// The preview is 40% of the image's pixel size. For example, 1080 by 2340 gives 432 by
		// 936. If decoding fails, the sizes are -1, and -4/10 truncates to 0.
		layoutParams.width = width * 4 / 10;
		layoutParams.height = height * 4 / 10;

		previewImg.setLayoutParams(layoutParams);

		Glide.with(this).load(imagePath).into(previewImg);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	public void close() {
		finish();
	}

	/**
	 * Must run after loadPreview, which assigns previewImg.
	 */
	public final void bindActions() {
		previewImg.setOnClickListener(v -> performAction(0));
		findViewById(R.id.yw).setOnClickListener(v -> close());
		findViewById(R.id.a2q).setOnClickListener(v -> share());
		findViewById(R.id.ze).setOnClickListener(v -> performAction(10010));
		findViewById(R.id.a16).setOnClickListener(v -> performAction(10008));
		findViewById(R.id.yk).setOnClickListener(v -> performAction(10009));
		findViewById(R.id.a3d).setOnClickListener(v -> performAction(10003));
	}

	public void performAction(int route) {
		ShareLauncher.launch(this, imagePath, "screenshot_window", "screenshot_window", route);
		finish();
	}

	public void share() {
		ArrayList<String> paths = new ArrayList<>();
		paths.add(imagePath);
		NotificationDispatcher.dispatch(this, paths, false, ShareParams.create().from("screen_shot_ui"), 1001);
		AdLogHelper.logEvent("share_float_window", "screenshot_window", null);
	}
}
