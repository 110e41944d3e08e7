package app.studio.core.feature.cutout.edit;

import android.os.Handler;

/** The page's posted tasks (CutoutEditPage.postTask runs them on its handler). */
public class TemplateTasks {
    public final Handler handler;

    public TemplateTasks(Handler handler) {
        this.handler = handler;
    }

    /** Drops the tasks posted and not yet run. */
    public void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
