package app.core.model;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Counts the signs of a modified device that a list names. The list is newline-separated groups,
 * each "key=" and ';'-separated items: the "su" group holds file paths, every other group
 * package names.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }

    /** How many of the listed files exist and listed packages are installed. */
    public static int countIndicators(Context context, String spec) {
        int count = 0;
        PackageManager pm = context.getPackageManager();
        for (String group : spec.split("\n")) {
            int eq = group.indexOf('=');
            if (eq < 0) {
                continue;
            }
            boolean files = "su".equals(group.substring(0, eq));
            for (String item : group.substring(eq + 1).split(";")) {
                if (item.isEmpty()) {
                    continue;
                }
                if (files) {
                    if (new File(item).exists()) {
                        count++;
                    }
                } else {
                    try {
                        pm.getPackageInfo(item, 0);
                        count++;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
        }
        return count;
    }
}
