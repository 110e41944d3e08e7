package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ActivityUtils {

    public static Activity getActivity(View view) {
        try {
            Context context = view.getContext();
            while (!(context instanceof Activity)) {

                if (view.getParent() != null && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                } else {
                    return null;
                }
                context = view.getContext();
            }
            return (Activity)context;
        } catch (Exception e) {
            return null;
        }
    }


    public static String getActivityClassName(View view) {
        Activity activity = getActivity(view);
        if (activity == null) {
            return null;
        } else {
            return getClassName(activity);
        }
    }

    public static String getClassName(Activity activity) {
        return activity.getClass().getName();
    }
}
