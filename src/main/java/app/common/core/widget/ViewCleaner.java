package app.common.core.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Drops the click listeners of a closed page's views, so they no longer hold the page. */
public final class ViewCleaner {

    private ViewCleaner() {
    }

    public static void release(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            release(content);
        }
    }

    private static void release(View view) {
        view.setOnClickListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
        }
    }
}
