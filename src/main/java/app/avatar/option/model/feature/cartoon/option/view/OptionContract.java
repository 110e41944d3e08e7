package app.avatar.option.model.feature.cartoon.option.view;

import android.os.Bundle;

import app.avatar.option.model.feature.cartoon.option.OptionBean;

/**
 * Lifecycle and user actions of the cartoon avatar option page, as its presenter takes them.
 */
public interface OptionContract {
    void init(Bundle bundle);

    void onItemSelected(String beanId);

    void onStartGenerate();

    void faceFusionResultLive();

    void onResume();

    void onBeanSelected(OptionBean bean);

    void onPause();

    void onStop();

    void onDestroy();

    void updateTitle();
}
