/*
 * Shows a modal dialog with a Lottie animation while one catalog item's resource downloads.
 * showDownload checks its input, stores the listener, shows the dialog, starts the download and
 * starts the animation. The download runs through OkHttp with DownloadCallback, which posts result
 * codes to this dialog's handler. handleMessage turns 2 into onSuccess and 3 into onFailure, then
 * dismisses. dismiss clears pending messages and the listener, so results that come in later are
 * dropped.
 */
package app.wallpaper.network.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import valrirel.InterruptibleLottieView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.model.catalog.Book;
import app.data.feed.page.ShareHostHolder;
import app.data.feed.page.IdResources;
import app.wallpaper.core.feature.main.ListUtils;
import app.data.feed.page.LayoutResources;
import app.display.hdr.device.StringDecryptor;

public class DownloadProgressDialog extends Dialog implements Handler.Callback {
    public AppConfig listener;
    public Book item;
    public boolean animating = false;
    public InterruptibleLottieView animationView;
    /**
     * Created without an explicit Looper, it binds to the thread that builds the dialog, so
     * results from OkHttp threads are handled there.
     */
    public final Handler handler = new Handler(this);

    public DownloadProgressDialog(@NonNull Context context) {
        super(context, ListUtils.WallpaperDownloadDialog);
        // Touching outside the dialog does not close it; only a result or an explicit dismiss
        // does.
        setCanceledOnTouchOutside(false);
    }

    public static Handler getHandler(DownloadProgressDialog dialog) {
        return dialog.handler;
    }

    @Override
    public void dismiss() {
        this.animationView.pauseAnimation();
        // A null token removes every pending message, so no result is handled after dismissal.
        this.handler.removeCallbacksAndMessages(null);
        this.listener = null;
        super.dismiss();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Results that arrive while the dialog is hidden are ignored.
        if (this.isShowing()) {
            // 2: download finished, 3: download failed
            switch(msg.what) {
                case 2:
                    if (this.listener != null) {
                        this.listener.onSuccess();
                    }

                    this.dismiss();
                    break;
                case 3:
                    if (this.listener != null) {
                        this.listener.onFailure();
                    }

                    this.dismiss();
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutResources.dialog_wp_download);
        this.animationView = (InterruptibleLottieView)this.findViewById(IdResources.downloading);
    }

    public final void startAnimation() {
        // The first call loads the host's raw animation and assets folder and sets the flag; later
        // calls only replay it.
        if (this.animating) {
            this.animationView.playAnimation();
        } else {
            int resId = ShareHostHolder.INSTANCE.getHost().getRawRes();
            this.animationView.setImageAssetsFolder(StringDecryptor.decrypt("AARQOA=="));
            this.animationView.setAnimation(resId);
            this.animating = true;
        }
    }

    public void download(Book item) {
        (new Thread(() -> {
            final OkHttpClient client = new OkHttpClient();
            final Request request = (new Request.Builder()).url(item.getResUrl()).build();
            Call call = client.newCall(request);
            final DownloadCallback downloadCallback = new DownloadCallback(this, item);
            call.enqueue(downloadCallback);
        })).start();
    }

    public boolean showDownload(Book item, AppConfig listener) {
        // Returns false without showing anything if the item is null, its URL is null or empty, or
        // no listener is given.
        if (item != null && !TextUtils.isEmpty(item.getResUrl()) && listener != null) {
            this.listener = listener;
            this.item = item;
            // The dialog is shown before the download starts, so the isShowing check in
            // handleMessage passes when the result arrives.
            this.show();
            this.download(item);
            this.startAnimation();
            return true;
        } else {
            return false;
        }
    }

    public interface AppConfig {
        void onSuccess();

        void onFailure();
    }
}
