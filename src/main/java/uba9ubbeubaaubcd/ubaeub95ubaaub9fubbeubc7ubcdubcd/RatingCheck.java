package uba9ubbeubaaubcd.ubaeub95ubaaub9fubbeubc7ubcdubcd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.pkginfo.PackageSnapshot;

/** Which way the upgrade screen sends the user to a new version: the store, or a web page. */
public final class RatingCheck {
    private RatingCheck() {
    }

    /** The offer is taken in the app store. */
    public static boolean shouldOpenStore(Context context, PackageSnapshot snapshot) {
        return snapshot != null && snapshot.isStoreAvailable();
    }

    /** Some app on the device can open a web link. */
    public static boolean canOpenWebLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
