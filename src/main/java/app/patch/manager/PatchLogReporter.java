package app.patch.manager;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/** Reports how Tinker loaded the app's patch: Tinker's default load reporting. */
public class PatchLogReporter extends DefaultLoadReporter {
    public PatchLogReporter(Context context) {
        super(context);
    }
}
