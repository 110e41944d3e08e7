package app.patch.base.impl;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/** Reports how applying a patch went: Tinker's default patch reporting. */
public class PatchReporter extends DefaultPatchReporter {
    public PatchReporter(Context context) {
        super(context);
    }
}
