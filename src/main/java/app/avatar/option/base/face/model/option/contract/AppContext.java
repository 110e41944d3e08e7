/*
 * Declares view callbacks a presenter can invoke: title, loading, empty and message states, plus
 * opening a URL.
 */
package app.avatar.option.base.face.model.option.contract;

import app.ui.loading.ViewHost;

public interface AppContext extends ViewHost {
    void showTitle(String str);

    void showLoading();

    void dirty();

    void showEmpty();

    void showMessage(String str);

    void openUrl(String str);
}
