package app.common.core.kit.ads;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The progress notice of a result page: show() puts it up for an activity with its type, and
 * notifyProgress hands that activity's progress to the notice's listener.
 */
public class NotifierWorker {
    public static final Map<Activity, NotifierWorker> shown = new WeakHashMap<>();

    public interface Listener {
        void onProgress(int progress);
    }

    public Listener listener;
    public int type;
    public boolean cancelable;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, int type, boolean cancelable) {
        this.type = type;
        this.cancelable = cancelable;
        shown.put(activity, this);
    }

    public static void notifyProgress(Activity activity, int progress) {
        NotifierWorker worker = shown.get(activity);
        if (worker != null && worker.listener != null) {
            worker.listener.onProgress(progress);
        }
    }
}
