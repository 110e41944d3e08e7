/*
 * Starts the order web screen from any Context.
 */
package app.face.ui.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import valrirel.OrderWebActivity;

public final class AgreementLauncher {

    public static final void launch(Context context) {
        Intent intent = new Intent(context, OrderWebActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, and it throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
