/*
 * Callbacks that report a presenter change, a granted reward, and a back action carrying a value.
 */
package app.main.core.feature.tricks.face.value.listener;

import app.mitetix.FaceValueConfig;

public interface FaceValueListener {
    void onPresenterChanged(FaceValueConfig presenter);
    void onRewardGranted();
    void onBack(String value);
}
