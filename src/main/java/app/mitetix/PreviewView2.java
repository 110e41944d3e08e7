package app.mitetix;

import java.util.Map;

import app.ui.loading.ViewHost;

/**
 * 预览页展示层接口
 */
public interface PreviewView2 extends ViewHost {
    void updateTitle(String text);

    void updateSubtitle(String text);

    void hideLoading();

    void updateSelection(String key);

    void updateProgress(int progress);

    void showPreview(String path, Map<String, String> params);
}
