/*
 * Decides availability for an activity and matches target package and class names.
 */
package app.share;

import android.app.Activity;

public interface ShareRule {

    boolean isAvailable(Activity activity);

    boolean matches(String packageName, String className);
}
