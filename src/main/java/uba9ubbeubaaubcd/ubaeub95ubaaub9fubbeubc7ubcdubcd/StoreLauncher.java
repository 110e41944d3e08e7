/*
 * Opens the app-store page for the offered package when run as a context callback; call and launch
 * both return the store launcher's boolean result.
 */
package uba9ubbeubaaubcd.ubaeub95ubaaub9fubbeubc7ubcdubcd;

import android.content.Context;

import app.pkginfo.PackageSnapshot;
import app.update3.Callback2;
import app.update3.IntentLauncher;

/** Opens the offered package's page in the app store. */
public final class StoreLauncher implements Callback2<Context> {
    public final PackageSnapshot snapshot;
    public final String source;

    public StoreLauncher(PackageSnapshot snapshot, String source) {
        this.snapshot = snapshot;
        this.source = source;
    }

    @Override
    public boolean call(Context context) {
        return launch(context);
    }

    public boolean launch(Context context) {
        // The snapshot must be non-null, since its market URL is read here.
        return new IntentLauncher.AppStoreLauncher().launch(context, snapshot, snapshot.getMarketUrl());
    }
}
