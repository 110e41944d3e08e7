/*
 * Fusion variant of AdConfig2: it supplies a description text, a fixed mode and default style. It
 * builds a fusion request from the face checksum plus the observer's name and extra.
 */
package app.cartoon.magic.core.data.feature.magic.callback;

import app.display.hdr.device.StringDecryptor;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.Face;
import com.filter.camera.lite.tricks.FaceChangeApi;
import app.cartoon.magic.core.data.ClearCacheDialog;
import app.net.http.ApiException;
import com.filter.camera.common.res.DimenUtils;

public final class ClickThrottle extends AdConfig2 {

    @Override
    public String getFusionDesc() {
        String desc = DimenUtils.getString(ClearCacheDialog.transfer_desc_fusion);
        // Falls back to an empty string, so callers never receive null when the resource lookup
        // yields none.
        return desc == null ? "" : desc;
    }

    @Override
    public String buildRequest(Face face) throws ApiException {
        String id = face.getChecksum();
        int mode = getMode();
        AdEventObserver observer = getObserver();
        // The observer may be absent; name and extra are then passed to the API as null rather
        // than rejected.
        String name = observer == null ? null : observer.getName();
        AdEventObserver extraObserver = getObserver();
        String extra = extraObserver != null ? extraObserver.getExtra() : null;
        return FaceChangeApi.INSTANCE.fusionRequest(id, name, extra, mode);
    }

    @Override
    public int getMode() {
        // The mode is the effect id for one fixed decrypted key and does not depend on the
        // observer.
        return FaceEffectManager.INSTANCE.getEffectId(StringDecryptor.decrypt(""));
    }

    @Override
    public int getStyle() {
        // The style is always the default step, whatever the observer holds.
        return StepDefaults.getDefault();
    }
}
