/*
 * Exposes a task's name, its enabled flag and an icon drawable resource id.
 */
package app.download.ids.callback;

import androidx.annotation.DrawableRes;

public interface TaskInfo {

    String getName();

    boolean isEnabled();

    @DrawableRes
    int getIconRes();
}
