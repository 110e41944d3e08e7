package app.library.picker.ui.browser;

import java.util.ArrayList;

import app.library.picker.ui.callback.StringDecoder;
import app.library.picker.ui.data.DataContext;
import app.library.picker.ui.model.ResultItem;
import example.app.ui.callback.ResultCallback;

/**
 * What an app plugs into the picker (GlideImageModule): its image loading, item layouts, result
 * callback and browser; a hook it does not supply is null.
 */
public interface ImageModuleProvider {
    ImageLoader getImageLoader();

    StringDecoder getItemLayoutProvider();

    PlaceholderProvider getPlaceholderLayoutProvider();

    ResultCallback<ResultItem> getResultCallback();

    ImageBrowser getImageBrowser();

    ImageDecoder getImageDecoder();

    AppContext getAppContext();

    DataContext getContext();

    BaseFragment getFragment();

    BrowserConfig getConfig();
}
