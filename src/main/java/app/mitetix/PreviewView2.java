/*
 * Declares a preview page's display operations: loading animation, text, privacy notice,
 * background and preview images, page index changes and event tracking.
 */
package app.mitetix;

import java.util.Map;

import app.ui.loading.ViewHost;

/**
 * 预览页展示层接口
 */
public interface PreviewView2 extends ViewHost {
    void showAnimation();

    void hideAnimation();

    void showText(String text);

    void showPrivacy();

    void showBackground(String path);

    void showPreview(String path);

    void onPageChanged(int index);

    void trackEvent(String path, Map<String, String> params);
}
