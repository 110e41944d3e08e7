package app.cartoon.magic.core.data.feature.magic.callback;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import com.filter.camera.lite.tricks.Face;

import app.net.http.ApiException;

/**
 * One magic face effect (cartoon or face fusion): the request it sends for the chosen face, the
 * effect id and wait it uses, the text shown while the result is made, and where the finished
 * pictures go. The entry the user chose is the observer; map keeps the result of each entry name.
 */
public abstract class AdConfig2 {
    public Context context;
    public AdEventObserver observer;
    public final HashMap<String, String> map = new HashMap<>();

    public final Context getContext() {
        return this.context;
    }

    public final AdEventObserver getObserver() {
        return this.observer;
    }

    public final HashMap<String, String> getMap() {
        return this.map;
    }

    /** Sends the effect's request for the face and returns the id of the result. */
    public abstract String buildRequest(Face face) throws ApiException;

    /** The effect id the face server is asked for. */
    public abstract int getMode();

    /** The wait, in seconds, before the result is fetched. */
    public abstract int getStyle();

    /** The text shown while a fusion result is made. */
    public String getFusionDesc() {
        return "";
    }

    /** Hands on the finished pictures: the result first, the original second. */
    public void showSticker(List<String> list) {
    }
}
