/*
 * Base fragment that inflates its view binding in onCreateView and passes it to initViews once the
 * view exists. It clears the binding in onDestroyView, so the binding lives only as long as the
 * fragment's view.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * 基础的Fragment
 *
 * @param <T> ViewBinding Type.
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {

    @Nullable
    public T binding;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView. From here until onCreateView runs again, getBinding
        // throws NullPointerException.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Goes through getBinding rather than the field. If a subclass overrides onCreateView
        // without calling super, the missing binding fails here with NullPointerException.
        initViews(getBinding(), savedInstanceState);
    }

    /**
     * 初始化 ViewBinding.
     *
     * @param inflater  用于创建视图的LayoutInflater。
     * @param container 父容器，可能为空。
     * @return ViewBinding
     */
    @NonNull
    public abstract T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * 方法被调用以初始化视图。
     */
    public abstract void initViews(@NonNull T viewBinding, @Nullable Bundle savedInstanceState);

    @NonNull
    public T getBinding() {
        return Objects.requireNonNull(binding);
    }
}
