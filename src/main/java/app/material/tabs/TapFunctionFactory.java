package app.material.tabs;

import android.content.Context;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;

public final class TapFunctionFactory {
    public static final ResultView create(Context context, String str) {
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(context, "context");
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(str, "functionType");
        // Only "age_set" yields AdEventListener. Every other value, including unknown ones, falls
        // back to ResultView.
        if (ubb8ubb7uba9ubaauba9ubcdubbe_2.ம்்ரா(str, "age_set")) {
            return new AdEventListener(context, str);
        }
        return new ResultView(context, str);
    }
}
