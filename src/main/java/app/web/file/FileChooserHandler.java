/*
 * Turns a WebView file-chooser request into an activity launch and hands the picked Uri back.
 * onShowFileChooser stores the Uri[] callback, builds intents from the first accept type and
 * starts them; the host must route the result to onMultiActivityResult, or to onActivityResult for
 * the single-Uri callback. createGrantedIntent exposes a temp file through FileProvider and keeps
 * its Uri so an OK result without data resolves to it. Each callback is cleared once it receives a
 * value.
 */
package app.web.file;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.search.web.R;
import app.ui.dialog.util.UiUtils;
import app.display.hdr.device.StringDecryptor;

public class FileChooserHandler {
	public static boolean debugLogging;
	public Activity activity;
	public ValueCallback<Uri[]> filePathCallbacks;
	public ValueCallback<Uri> filePathCallback;
	/**
	 * Read only by onActivityResult, to recover a file when an OK result carries no intent.
	 */
	public String cameraFilePath;
	/**
	 * A cancel while this is true just clears it and leaves filePathCallback pending.
	 */
	public boolean waitingForResult;
	/**
	 * Set by createGrantedIntent and used by getResultUris as the fallback result.
	 */
	public Uri cameraUri;

	public FileChooserHandler(Activity activity) {
		this.activity = activity;
	}

	public static String getAuthority(Context context) {
		// The same string serves as the FileProvider authority in createTempFileUri and as the
		// ClipData label in createGrantedIntent.
		return StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("");
	}

	public void detachActivity() {
		activity = null;
	}

	public final Intent createVideoIntent() {
		return new Intent(StringDecryptor.decrypt(""));
	}

	public void onActivityResult(int resultCode, Intent result) {
		// A cancel with waitingForResult false falls through and delivers null to the callback.
		if (resultCode == Activity.RESULT_CANCELED && waitingForResult) {
			waitingForResult = false;
			return;
		}
		Uri uri = null;
		if (result != null && resultCode == Activity.RESULT_OK) {
			uri = result.getData();
		}

		// Example: RESULT_OK, a null intent and an existing file at cameraFilePath give a file Uri
		// plus a broadcast of it; a missing file leaves uri null.
		if (uri == null && result == null && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cameraFilePath)) {
			File cameraFile = new File(cameraFilePath);
			if (cameraFile.exists()) {
				uri = Uri.fromFile(cameraFile);
				if (activity != null && !activity.isFinishing()) {
					activity.sendBroadcast(new Intent(StringDecryptor.decrypt(""), uri));
				}
			}
		}

		if (filePathCallback != null) {
			filePathCallback.onReceiveValue(uri);
			filePathCallback = null;
		}
		waitingForResult = false;
	}

	public final void launchIntent(Intent intent) {
		try {
			// Request code of the file chooser
			activity.startActivityForResult(intent, 4375);
		} catch (ActivityNotFoundException e) {
			// No callback is completed here, so a pending one stays set.
			UiUtils.showToast(activity, activity.getText(R.string.uploads_disabled_toast));
		}
	}

	public final Intent createImageIntent() {
		return new Intent(StringDecryptor.decrypt(""));
	}

	@TargetApi(21)
	public final Intent[] createIntents(WebChromeClient.FileChooserParams fileChooserParams) {
		String acceptType = StringDecryptor.decrypt("");
		String[] acceptTypes = fileChooserParams.getAcceptTypes();
		if (acceptTypes != null && acceptTypes.length > 0) {
			acceptType = acceptTypes[0];
		}
		// Only the first accept type is checked, against three values in turn; the first match
		// yields one intent, anything else yields all three.
		if (acceptType.equals(StringDecryptor.decrypt(""))) {
			return new Intent[] { createGrantedIntent(createTempFileUri(StringDecryptor.decrypt(""))) };
		}

		if (acceptType.equals(StringDecryptor.decrypt(""))) {
			return new Intent[] { createImageIntent() };
		}

		if (acceptType.equals(StringDecryptor.decrypt(""))) {
			return new Intent[] { createVideoIntent() };
		}

		return new Intent[] { createGrantedIntent(createTempFileUri(StringDecryptor.decrypt(""))), createImageIntent(), createVideoIntent() };
	}

	public void onMultiActivityResult(int resultCode, Intent result) {
		Uri[] results = getResultUris(resultCode, result);
		if (filePathCallbacks != null) {
			filePathCallbacks.onReceiveValue(results);
			filePathCallbacks = null;
		}
	}

	public final Uri createTempFileUri(String suffix) {
		if (activity == null) {
			return null;
		}
		try {
			File appFolder = new File(activity.getFilesDir(), StringDecryptor.decrypt(""));
			if (!appFolder.exists() && !appFolder.mkdir()) {
				throw new RuntimeException(StringDecryptor.decrypt(""));
			}
			File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), suffix, appFolder);
			return FileProvider.getUriForFile(activity, getAuthority(activity), file);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressLint("NewApi")
	public final Intent createGrantedIntent(Uri uri) {
		if (uri == null) {
			// A null Uri, which createTempFileUri returns when no activity is attached, throws
			// here; on the onShowFileChooser path it is caught there.
			throw new IllegalArgumentException();
		}
		// Stored before the intent is built so getResultUris can fall back to it.
		cameraUri = uri;
		Intent intent = new Intent(StringDecryptor.decrypt(""));
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra(StringDecryptor.decrypt(""), cameraUri);
		// The ClipData carries the Uri so the grant flags apply to it.
		intent.setClipData(ClipData.newUri(activity.getContentResolver(), getAuthority(activity), cameraUri));
		return intent;
	}

	public final Uri[] getResultUris(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_CANCELED) {
			return null;
		}
		Uri uri = null;
		if (result != null && resultCode == Activity.RESULT_OK) {
			uri = result.getData();
		}

		// Example: RESULT_OK with a null intent and cameraUri set returns { cameraUri }; other
		// codes without data return null.
		if (uri == null && result == null && resultCode == Activity.RESULT_OK && cameraUri != null) {
			uri = cameraUri;
		}
		return uri != null ? new Uri[] { uri } : null;
	}

	@TargetApi(21)
	public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		this.filePathCallbacks = filePathCallback;
		try {
			Intent[] intentQueue = createIntents(fileChooserParams);
			assert intentQueue != null && intentQueue.length > 0;
			Intent intent;
			// One intent is launched directly only when capture is enabled; otherwise all intents
			// and the params' own intent travel as extras of one wrapper intent.
			if (fileChooserParams.isCaptureEnabled() && intentQueue.length == 1) {
				intent = intentQueue[0];
			} else {
				intent = new Intent(StringDecryptor.decrypt(""));
				intent.putExtra(StringDecryptor.decrypt(""), intentQueue);
				intent.putExtra(StringDecryptor.decrypt(""), fileChooserParams.createIntent());
			}
			launchIntent(intent);
		} catch (Exception e) {
			if (debugLogging) {
				Log.e(StringDecryptor.decrypt(""), "", e);
			}
		}
	}

}
