package app.ui.camera.flow.holder;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import app.core.camera.sdk.feed.model.NativeAd;

/** The feed's fragment: it keeps the native ads it placed, keyed by list position. */
public class BaseFragment extends Fragment {
    public final Map<Integer, NativeAd> map = new HashMap<>();

    public Map<Integer, NativeAd> getMap() {
        return map;
    }
}
