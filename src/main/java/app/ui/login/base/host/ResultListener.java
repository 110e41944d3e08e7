/*
 * Callback that takes an integer result code together with a Bundle.
 */
package app.ui.login.base.host;

import android.os.Bundle;

public interface ResultListener {
    void onResult(int i, Bundle bundle);
}
