package app.camera.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the layout-backed dialog fragments: the view is the subclass's layout, whether the
 * fragment shows as a dialog or sits in a container of its activity.
 */
public abstract class ImageLoader2 extends DialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
