package ads.config;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.mediation.core.listeners.AdEventListener;
import ads.mediation.core.listeners.AdResult;

public abstract class BaseAdapter {

    @CheckResult
    public @Nullable
    AdEventListener onError(@NonNull LayerOperationListener layer, AdEventListener previous, @Nullable String adSource) {
        return previous;
    }

    @CheckResult
    public @Nullable
    AdResult transformResult(@NonNull LayerOperationListener layer, @Nullable AdResult result, @Nullable String adSource) {
        return result;
    }

    public void onAttach(@NonNull LayerOperationListener layer) {

    }

    public void onDetach(@NonNull LayerOperationListener layer, @Nullable String adSource) {

    }

    public void onResume(@NonNull LayerOperationListener layer, @Nullable String adSource) {

    }
}
