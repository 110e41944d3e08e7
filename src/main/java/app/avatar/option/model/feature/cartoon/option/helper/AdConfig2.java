package app.avatar.option.model.feature.cartoon.option.helper;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import bolts.Task;

import com.filter.camera.lite.tricks.FaceChangeApi;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.TricksBean;

import app.avatar.option.model.feature.cartoon.option.OptionBean;
import app.common.core.shared.util.UriPathUtils;
import app.net.http.ApiException;

/**
 * One avatar generation of a face type: startAd sends the observer's picture with the chosen
 * option to the face server (its magic face request) and hands the result's URL, or the failure,
 * to the callback.
 */
public final class AdConfig2 {
    public final String type;
    public Context context;
    public AdEventObserver observer;
    public IllegalStateFailure callback;
    public OptionBean selectedBean;
    public boolean destroyed;

    public AdConfig2(String type) {
        this.type = type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setObserver(AdEventObserver observer) {
        this.observer = observer;
    }

    public AdEventObserver getEventObserver() {
        return observer;
    }

    public void setCallback(IllegalStateFailure callback) {
        this.callback = callback;
    }

    public void setSelectedBean(OptionBean bean) {
        this.selectedBean = bean;
    }

    /** The chosen option's name, the page's title; null before a choice. */
    public String getFaceFusionResult() {
        return selectedBean == null ? null : selectedBean.getName();
    }

    /** Starts the generation; the callback hears of it on the main thread unless destroyed first. */
    public void startAd() {
        AdEventObserver request = observer;
        if (request == null) {
            return;
        }
        String option = request.selectedId.isEmpty() ? request.id : request.selectedId;
        int effectId = FaceEffectManager.INSTANCE.getEffectId(type);
        // The picture comes as the picker's URI (file or content); the request uploads its file.
        String path = context == null ? null : UriPathUtils.getPath(context, Uri.parse(request.imagePath));
        String file = path == null ? request.imagePath : path;
        Task.callInBackground(() -> {
            String id = FaceChangeApi.INSTANCE.magicFace(option, file, null, effectId, true);
            List<TricksBean> items = FaceChangeApi.INSTANCE.getRecordResult(id, effectId).getItems();
            return items.isEmpty() ? null : items.get(0).getUrl();
        }).continueWith(task -> {
            IllegalStateFailure listener = callback;
            if (destroyed || listener == null) {
                return null;
            }
            if (task.isFaulted() || task.getResult() == null) {
                Exception error = task.getError();
                if (error instanceof ApiException) {
                    listener.onFailure(((ApiException) error).getMessageText(), ((ApiException) error).getCode(), "");
                } else {
                    listener.onFailure(null, -1, "");
                }
            } else {
                listener.onSuccess(task.getResult());
            }
            listener.onComplete();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    // No ad goes with the generation: the page's ad calls have nothing to show, pause or clear.
    public void showAd() {
    }

    public void pauseAd() {
    }

    public void stopAd() {
    }

    public void clearAd() {
    }

    /** Drops the callback: a generation still running ends unheard. */
    public void destroy() {
        destroyed = true;
        callback = null;
    }
}
