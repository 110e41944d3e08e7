/*
 * Base activity that, on every start, can ask the registered ChannelService to show the privacy
 * dialog; subclasses opt in by returning true from shouldCheckPrivacy.
 */
package app.banner;

import androidx.viewbinding.ViewBinding;

import app.ui.BaseBindingActivity;

/**
 * <p>
 * 可绑定的页面
 * - 子类可通过 ViewBinding 绑定视图
 * </p>
 */
public abstract class BindingPage<T extends ViewBinding> extends BaseBindingActivity<T> {

    public BindingPage() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldCheckPrivacy()) {
            // Throws ServiceNotRegisteredException if no ChannelService has been registered.
            ChannelService.HOLDER.get().showPrivacyIfNeeded(this);
        }
    }

    /**
     * <p>
     * 子类可覆写该方法决定是否需要隐私检查
     * </p>
     */
    public boolean shouldCheckPrivacy() {
        return false;
    }
}
