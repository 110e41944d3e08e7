/*
 * Base activity that inflates a view binding during onCreate, installs its root as the content
 * view, and passes it to initViews; the preInit hook runs before any of this, even before the
 * superclass creates the activity.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseBindingActivity<T extends ViewBinding> extends AppCompatActivity implements CustomAdapt {
    public T binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so an override runs ahead of the superclass setup and
        // while binding is still null.
        preInit(savedInstanceState);
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews(binding, savedInstanceState);
    }

    /**
     * 在此块中放置预初始化，在 super.onCreate 之前调用
     *
     * @param savedInstanceState 传给 onCreate 的已保存状态，可能为空
     */
    public void preInit(@Nullable Bundle savedInstanceState) {
    }

    @NonNull
    public abstract T inflateBinding(@NonNull LayoutInflater layoutInflater);

    public abstract void initViews(@NonNull T viewBinding, @Nullable Bundle savedInstanceState);

    @NonNull
    public T getBinding() {
        return Objects.requireNonNull(binding);
    }

    /**
     * Both CustomAdapt answers are final, so every subclass adapts its sizes by screen width
     * against a fixed 360 dp design width.
     */
    @Override
    public final boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public final float getSizeInDp() {
        return 360.0f;
    }
}
