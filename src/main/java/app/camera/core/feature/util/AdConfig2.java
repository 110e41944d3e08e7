package app.camera.core.feature.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.camera.core.feature.cartoon.CartoonFragment;
import app.ui.core.screen.FaceFusionFragment;
import app.ui.core.screen.GrowOldPreviewFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds the feature page that the camera screen shows for a picture: the cartoon page for the
 * cartoon features, the face fusion page for the fusion features, the grow-old preview for the
 * rest; each gets every setting in its arguments.
 */
public final class AdConfig2 {
    private final Bundle args = new Bundle();
    private Function1<Boolean, Unit> callback;

    public void setEditMode(int v) { args.putInt("EDIT_MODE", v); }

    public void setAge(String v) { args.putString("extra_age", v); }

    public void setIndex(int v) { args.putInt("position", v); }

    public void setFaceCount(int v) { args.putInt("face_count", v); }

    public void setFormSource(String v) { args.putString("form_source", v); }

    public void setExtraId(String v) { args.putString("extra_id", v); }

    public void setGalleryToCamera(boolean v) { args.putBoolean("gallery_to_camera", v); }

    public void setExtraType(String v) { args.putString("extra_type", v); }

    public void setAutoFinish(boolean v) { args.putBoolean("isAutoFinish", v); }

    public void setArg1(boolean v) { args.putBoolean("extra_arg1", v); }

    public void setGrowOld(boolean v) { args.putBoolean("grow_old", v); }

    public void setCrop(String v) { args.putString("crop", v); }

    public void setArg2(boolean v) { args.putBoolean("extra_arg2", v); }

    public void setTargetId(String v) { args.putString("target_id", v); }

    public void setVersion(String v) { args.putString("version", v); }

    public void setArg3(boolean v) { args.putBoolean("extra_arg3", v); }

    public void setIncrease(String v) { args.putString("increase", v); }

    public void setExchangeGender(boolean v) { args.putBoolean("exchange_gender", v); }

    public void setIncreaseValue(String v) { args.putString("extra_increase", v); }

    public void setCallback(Function1<Boolean, Unit> callback) { this.callback = callback; }

    public Fragment build() {
        String type = args.getString("extra_type");
        FeaturePictureFragment fragment;
        if (type != null && type.startsWith("cartoon_face")) {
            fragment = new CartoonFragment();
        } else if (type != null && type.contains("fusion")) {
            fragment = new FaceFusionFragment();
        } else {
            fragment = new GrowOldPreviewFragment();
        }
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }
}
