package Encodings.common.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens one of the app's own pages by its link. */
public final class Preconditions2 {

    private Preconditions2() {
    }

    /** Starts the app's page that handles the link; nothing happens when none does. */
    public static void openPage(Activity activity, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
