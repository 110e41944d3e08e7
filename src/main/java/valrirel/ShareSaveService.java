/*
 * Re-encodes a shared image into a new JPEG, registers it with MediaFiles, and can hand it to a
 * MediaScanner. onBind creates a SaveBinder whose process posts the intent to handler. handler
 * then runs onHandleIntent on a bolts background thread, outside the IntentService queue. The
 * scanner exists only when ConstructorMarker.enabled is set during onCreate, and onDestroy
 * releases it.
 */
package valrirel;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.core.camera.feature.config.AppConfig;
import app.core.camera.feature.media.ConstructorMarker;
import app.camera.order.MediaFiles;
import app.camera.order.MediaScanner;
import app.camera.order.StorageUtils;
import app.bitmap.util.BitmapUtils;

import bolts.Continuation;

/**
 * IntentService that re-renders a shared image to a new full-quality JPEG and records it with
 * MediaFiles. Work arrives either as a start intent or through SaveBinder.process.
 */
public class ShareSaveService extends IntentService implements MediaScanner.ScanListener {
	public SaveBinder binder;

	@Override
	public IBinder onBind(Intent intent) {
		// A new binder is created on each bind, but it forwards to the same handler.
		binder = new SaveBinder();
		return binder;
	}

	public MediaScanner scanner = null;
	public Handler       handler;

	public class SaveBinder extends Binder {
		public void process(final Intent data) {
			Message msg = Message.obtain();
			msg.obj = data;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (ConstructorMarker.enabled){
			scanner = new MediaScanner(this, this);
		}
	}

	public ShareSaveService() {
		super(ShareSaveService.class.getName());
		// If the process dies before onHandleIntent returns, the start intent is delivered again.
		setIntentRedelivery(true);
		// The no-argument Handler attaches to the looper of the thread constructing the service.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.obj instanceof Intent) {
					final Intent intent = (Intent) msg.obj;
					Task.callInBackground(new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							onHandleIntent(intent);
							return null;
						}
					}).continueWith(new Continuation<Void, Object>() {
						@Override
						public Object then(Task<Void> task) throws Exception {
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		if (scanner != null) {
			scanner.release();
			scanner = null;
		}
		super.onDestroy();
	}

	@Override
	public synchronized void onHandleIntent(Intent intent) {
		StorageUtils.refresh(this.getApplicationContext());
		String originUrl = intent.getStringExtra("filePath");
		Uri uri = Uri.parse(intent.getStringExtra("fileUri"));
		int orientation = intent.getIntExtra("orientation", 0);
		int h = intent.getIntExtra("height", 0);
		int w = intent.getIntExtra("width", 0);
		boolean advEdit = intent.getBooleanExtra("water_mark", false);
		// The orientation extra indexes AppConfig.attemptCount to choose the rotation given to the
		// corner rounding.
		final int canvasRotate = AppConfig.attemptCount.get(orientation);
		Bitmap bitmap = null;
		if (uri != null) {
			try {
				// get() blocks this worker thread until Glide decodes at w by h. Both caches are
				// skipped so that the current file content is read.
				bitmap = Glide.with(this.getApplicationContext()).asBitmap().load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(w, h).get();
				if (advEdit) {
					BitmapUtils.roundBitmapCorners(bitmap, w, h, canvasRotate, ShareSaveService.this);
				}
				if (bitmap != null) {
					String url = MediaFiles.createImagePath(this.getApplicationContext(),".jpg");
					FileOutputStream fOut = new FileOutputStream(url);
					BufferedOutputStream os = new BufferedOutputStream(fOut);
					try {
						// Quality 100 keeps the re-encoded JPEG at maximum quality.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.flush();
						fOut.flush();
					} catch (Exception e) {
						// A failed write leaves no partial file behind.
						new java.io.File(url).delete();
						throw e;
					} finally {
						os.close();
						fOut.close();
					}
					// The bitmap is recycled only after the file is fully written and closed.
					bitmap.recycle();
					MediaFiles.insertImage(this.getBaseContext(), new java.io.File(url), originUrl);
					StorageUtils.refresh(this);
					if (scanner != null) {
						scanner.scan(url);
					}
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onScanned(String file) {

	}
}
