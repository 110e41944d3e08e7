package ads.nativead.core;

import androidx.annotation.RestrictTo;

/**
 * Receives the index of an ad chosen by a stepper.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IndexCallback {

    /**
     * Called with the chosen index of an ad.
     */
    void onIndex(int index);
}
