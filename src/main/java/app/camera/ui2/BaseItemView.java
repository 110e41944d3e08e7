package app.camera.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Subclasses supply the other Sticker methods; setRatio is shared through DimenUtils for every
 * host view.
 */
public abstract class BaseItemView extends FrameLayout implements Sticker {
    public boolean noSetting;

    public BaseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoSetting(boolean noSetting) {
        this.noSetting = noSetting;
    }

    @Override
    public void setRatio(int ratio) {
        DimenUtils.setRatio(this, ratio);
    }
}
