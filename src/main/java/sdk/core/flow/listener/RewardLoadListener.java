package sdk.core.flow.listener;

import androidx.annotation.NonNull;

import app.ads.core.TextPair;

/**
 * Load callback of a reward ad that is to be shown at once: a failed load also arrives in
 * onLoadFailed.
 */
public interface RewardLoadListener extends AdLoadCallback {
    void onLoadFailed(@NonNull TextPair error);
}
