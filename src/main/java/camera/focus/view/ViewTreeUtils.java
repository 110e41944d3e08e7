package camera.focus.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTreeUtils {

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
