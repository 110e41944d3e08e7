package app.ads.listeners;

import androidx.annotation.NonNull;

import app.ads.core.TextPair;

public interface DrmSession extends BaseListener {
    void onLoaded(@NonNull TextPair response);

}
