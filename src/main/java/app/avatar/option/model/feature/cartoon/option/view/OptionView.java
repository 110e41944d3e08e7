package app.avatar.option.model.feature.cartoon.option.view;

import app.ui.loading.ViewHost;

/**
 * The cartoon avatar option page: the generated picture, errors, the privacy steps and its title.
 */
public interface OptionView extends ViewHost {
    void showSuccess(String result);

    void showError(String message);

    void showPrivacyDialog();

    void showMain();

    void showTip();

    void setTitle(String title);
}
