package app.photo.camera.editor.tricks;

import android.os.Bundle;

import com.filter.camera.lite.tricks.CartoonFragment;
import com.filter.camera.lite.tricks.ExitCutEditHelper;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.FunPreviewFragment;

/**
 * Collects a cartoon page's settings into its arguments, under the keys the face pages read, and
 * builds the trick preview page.
 */
public class CartoonFragmentBuilder {
    private final Bundle args = new Bundle();

    public void setExtraType(String v) { args.putString("extra_type", v); }

    /** The helper is the page's picture loader: it goes to FaceEffectManager, as FragmentArgsBuilder.setEffectScope does. */
    public void setHelper(CartoonHelper helper) { FaceEffectManager.INSTANCE.setBitmapLoader(helper); }

    /** The helper is also the face tricks' ResultListener: it goes to FaceEffectManager, as FragmentArgsBuilder.setResultListener does. */
    public void setExitHelper(ExitCutEditHelper exitHelper) {
        FaceEffectManager.INSTANCE.setResultListener(exitHelper);
    }

    public void setStyle(String v) { args.putString("style", v); }

    public void setFormSource(String v) { args.putString("form_source", v); }

    public void setExtraArg1(boolean v) { args.putBoolean("extra_arg1", v); }

    public void setKeyStr(String v) { args.putString("key_str", v); }

    public void setExtraArg2(boolean v) { args.putBoolean("extra_arg2", v); }

    public void setFromAlbum(boolean fromAlbum, String path) {
        args.putBoolean("extra_arg3", fromAlbum);
        args.putString("image_path", path);
    }

    public void setHasCate(boolean v) { args.putBoolean("hasCate", v); }

    public void setExchangeGender(boolean v) { args.putBoolean("exchange_gender", v); }

    public void setExtraId(String v) { args.putString("extra_id", v); }

    public void setFaceCount(int v) { args.putInt("face_count", v); }

    public void setExtraKey(String v) { args.putString("extra_key", v); }

    public void setFaceCountText(String v) { args.putString("face_count_text", v); }

    public CartoonFragment build() {
        CartoonFragment fragment = new FunPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
