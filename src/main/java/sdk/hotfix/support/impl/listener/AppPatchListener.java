package sdk.hotfix.support.impl.listener;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/** The app's patch listener: Tinker's default checks of a received patch file. */
public class AppPatchListener extends DefaultPatchListener {
    public AppPatchListener(Context context) {
        super(context);
    }
}
