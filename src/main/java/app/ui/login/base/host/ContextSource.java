package app.ui.login.base.host;

import android.content.Context;

/** Where a login host takes its context from (the screen that started the login). */
public interface ContextSource {
    Context getContext();
}
