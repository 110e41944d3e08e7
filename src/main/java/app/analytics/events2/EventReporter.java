/*
 * Sends one analytics event carrying an action string plus an optional result code and text, but
 * only when RolloutBucket2.isInRollout accepts the app context with argument 1.
 */
package app.analytics.events2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.channel.AppInfo;
import app.config3.RolloutBucket2;

public class EventReporter {
    public static void report(@NonNull String mode, String value, String pText) {
        if (RolloutBucket2.isInRollout(AppInfo.getContext(), 1)) {
            Bundle bundle = new Bundle();
            bundle.putString("action_s", mode);
            // Null or empty values are left out of the bundle instead of being stored as empty
            // strings.
            if (!TextUtils.isEmpty(value)) {
                bundle.putString("result_code_s", value);
            }

            if (!TextUtils.isEmpty(pText)) {
                bundle.putString("text_s", pText);
            }

            // A failing report call is swallowed, so reporting never throws back to the caller.
            try {
                AppInfo.reportEvent("PH", 67247477, bundle);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Same as the three-argument form with no text.
     */
    public static void report(@NonNull String mode, String value) {
        report(mode, value, null);
    }
}
