package com.filter.camera.lite.tricks.option.model.adapter;

import com.filter.camera.lite.tricks.option.model.AppConfig;

/**
 * What an option result view tells its screen: the free button was pressed, an age was chosen,
 * or an option was selected.
 */
public interface ResultListener {
    void onFreeClick();

    void onAgeChanged(String age);

    void onBeanSelected(AppConfig bean);
}
