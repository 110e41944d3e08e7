/*
 * Declares lifecycle and interaction entry points: initialization from a Bundle, back presses,
 * retries, refreshes and AppConfig selection. Unlike its sibling contracts, it does not extend
 * ViewHost.
 */
package app.avatar.option.base.face.model.option.contract;

import android.os.Bundle;
import app.avatar.option.base.face.model.option.AppConfig;

public interface ListScreen {

    void init(Bundle bundle);

    void onBackPressed();

    void onDestroy();

    void onItemSelected(AppConfig appConfig);

    void onReady();

    void onRetry();

    void onShow();

    void onStart();

    void refresh();

    void showSubtitle(String str);
}
