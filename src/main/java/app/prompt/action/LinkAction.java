/*
 * Opens a URL for a package prompt. The receiver's policy gets the first chance to handle it.
 * Otherwise a VIEW intent is started, and if that throws, a StoreLauncher built from the package
 * and source is tried. The class is exposed as a Callback2 whose argument must be a Context.
 */
package app.prompt.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import uba9ubbeubaaubcd.ubaeub95ubaaub9fubbeubc7ubcdubcd.StoreLauncher;

import app.update3.Callback2;
import app.permission.prompt.AppUpdateReceiver;
import app.pkginfo.PackageSnapshot;

public class LinkAction implements Callback2 {
    public final String url;
    public final PackageSnapshot pkg;
    public final String source;
    public LinkAction(String url, PackageSnapshot pkg, String source) {
        this.url = url;
        this.pkg = pkg;
        this.source = source;
    }

    @Override
    public boolean call(Object object) {
        // The cast throws ClassCastException if call receives anything other than a Context.
        Context context = (Context) object;
        return open(context);
    }

    public boolean open(Context context) {
        if (AppUpdateReceiver.getInstance().getPolicy().tryHandle(context, url)) {
            return true;
        } else {
            return openUrl(context);
        }
    }
    public final boolean openUrl(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK lets the activity start from a non-activity context such as a receiver or
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return new StoreLauncher(pkg, source).launch(context);
        }
    }

}
