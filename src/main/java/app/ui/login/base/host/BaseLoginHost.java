/*
 * Holds a host's context source and type, and routes its lifecycle calls. onCreate goes to
 * onPrepare, which goes to the abstract prepare that subclasses fill in. Activity results and
 * restores are ignored by default.
 */
package app.ui.login.base.host;

import android.content.Intent;
import android.os.Bundle;
import sdk.common.base.base.user.UserStore;

public abstract class BaseLoginHost implements ActivityCallback {
    public ContextSource contextSource;
    public int hostType;

    public BaseLoginHost(ContextSource contextSource, int i) {
        this.contextSource = contextSource;
        this.hostType = i;
        if (UserStore.getCurrent() != null) {
            new Bundle();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }

    /**
     * A subclass that overrides this without calling super skips prepare.
     */
    @Override
    public void onCreate(Bundle bundle, LoginListener loginListener) {
        onPrepare(loginListener);
    }

    @Override
    public void onPrepare(LoginListener loginListener) {
        prepare(loginListener);
    }

    @Override
    public void onRestore(String str, LoginListener loginListener) {
    }

    public abstract void prepare(LoginListener loginListener);
}
