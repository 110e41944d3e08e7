package app.cartoon.magic.core.data.feature.magic.callback;

import app.display.hdr.device.StringDecryptor;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import app.cartoon.magic.core.data.Face;
import app.cartoon.magic.core.data.ClearCacheDialog;
import app.cartoon.magic.core.data.FaceCheckBuildersKt;
import app.net.http.ApiException;
import app.cartoon.magic.util.resource.DimenUtils;

public final class ClickThrottle extends AdConfig2 {

    @Override
    public String getFusionDesc() {
        String desc = DimenUtils.getString(ClearCacheDialog.transfer_desc_fusion);
        return desc == null ? "" : desc;
    }

    @Override
    public String buildRequest(Face face) throws ApiException {
        String id = face.getId();
        int mode = getMode();
        AdEventObserver observer = getObserver();
        String name = observer == null ? null : observer.getName();
        AdEventObserver extraObserver = getObserver();
        String extra = extraObserver != null ? extraObserver.getExtra() : null;
        return FaceCheckBuildersKt.INSTANCE.buildCheck(id, name, extra, mode);
    }

    @Override
    public int getMode() {
        return FaceEffectManager.INSTANCE.getIndex(StringDecryptor.decrypt(""));
    }

    @Override
    public int getStyle() {
        return StepDefaults.getDefault();
    }
}
