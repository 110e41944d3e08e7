package app.material.tabs;

import android.content.Context;

import com.filter.camera.lite.tricks.tabs.AdLoader;
import com.filter.camera.lite.tricks.tabs.LayerOperationListener;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;

public final class LayerOperationFactory {
    public static final LayerOperationListener create(Context context, String str) {
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(context, "context");
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(str, "functionType");
        // Always returns AdLoader whatever the function type; the type is only passed through.
        return new AdLoader(context, str);
    }
}
