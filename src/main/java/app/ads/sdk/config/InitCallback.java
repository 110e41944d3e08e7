/*
 * Initialization contract taking a non-null Context and an optional callback that reports success
 * or failure.
 */
package app.ads.sdk.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface InitCallback {
    void initialize(@NonNull Context context, @Nullable Callback2 callback2);

    interface Callback2 {
        void onSuccess();
        void onFailure();
    }
}
