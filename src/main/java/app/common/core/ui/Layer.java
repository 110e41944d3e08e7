package app.common.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a screen layer: a fragment whose content layout is set in onPostCreate and whose
 * presenters are attached to it until it is destroyed.
 */
public abstract class Layer extends Fragment {

    /** A presenter driven by a layer. */
    public interface Presenter {
        void attach(Object view);

        void detach();
    }

    private final List<Presenter> presenters = new ArrayList<>();
    private int contentLayout;

    public void attachPresenter(Presenter presenter) {
        presenters.add(presenter);
        presenter.attach(this);
    }

    public void setContentLayout(@LayoutRes int layoutId) {
        contentLayout = layoutId;
    }

    /** Called before the view is made; subclasses set their content layout here. */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        onPostCreate(savedInstanceState);
        return contentLayout == 0 ? null : inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Presenter presenter : presenters) {
            presenter.detach();
        }
        presenters.clear();
    }
}
