package app.material.tabs;

import android.content.Context;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;

public final class TapFunctions {
    public static final TapView create(Context context, String functionType) {
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(context, "context");
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(functionType, "functionType");
        // "age_set" gets AlbumBucketFragment. Any other function type gets GeneralTapPositionView.
        return ubb8ubb7uba9ubaauba9ubcdubbe_2.ம்்ரா(functionType, "age_set") ? new AlbumBucketFragment(context, functionType) : new GeneralTapPositionView(context, functionType);
    }
}
