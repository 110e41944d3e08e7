package ads.config;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.mediation.core.listeners.AdError2;
import ads.mediation.core.listeners.AdEventHandler;

public abstract class StringDecoder {

    public void onShown(@NonNull Sticker sticker, @Nullable String adSource) {

    }

    @CheckResult
    public @Nullable
    AdError2 onErrorResult(@NonNull Sticker sticker, @Nullable AdError2 listener, @Nullable String adSource) {
        return listener;
    }

    @CheckResult
    public @Nullable
    AdEventHandler onEventResult(@NonNull Sticker sticker, @Nullable AdEventHandler listener, @Nullable String adSource) {
        return listener;
    }

    public void onLoad(@NonNull Sticker sticker, @Nullable DimenUtils requestInfo, boolean isSuccess) {
    }

    public void onClosed(@NonNull Sticker sticker, @Nullable String adSource) {

    }

    public void onFailed(@NonNull Sticker sticker, @Nullable String adSource) {

    }

    public void onClicked(@NonNull Sticker sticker, @Nullable String adSource) {

    }

}
