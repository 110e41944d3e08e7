/*
 * Gives the picker library its pieces for this app. The image loader is the shared Glide loader,
 * item layouts come from a view-type table, and the browser is a new DefaultImageBrowser. The
 * result callback ignores what it receives. The placeholder provider, decoder, app context, data
 * context, fragment and config getters all return null, so callers must accept null from them. The
 * layout provider, callback and browser getters build a new object on each call.
 */
package app.image.glide;

import android.content.Context;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import app.library.picker.ui.model.ResultItem;
import app.library.picker.ui.callback.StringDecoder;
import example.app.ui.callback.ResultCallback;
import app.library.picker.ui.browser.ImageDecoder;
import app.library.picker.ui.browser.DefaultImageBrowser;
import app.library.picker.ui.browser.ImageBrowser;
import app.library.picker.ui.browser.AppContext;
import app.library.picker.ui.browser.ImageModuleProvider;
import app.library.picker.ui.browser.ImageLoader;
import app.library.picker.ui.browser.BaseFragment;
import app.library.picker.ui.browser.PlaceholderProvider;
import app.library.picker.ui.browser.BrowserConfig;
import app.library.picker.ui.data.DataContext;

public class GlideImageModule implements ImageModuleProvider {

    @Override
    public ImageLoader getImageLoader() {
        return GlideImageLoader.getInstance();
    }

    @Override
    public StringDecoder getItemLayoutProvider() {
        return new StringDecoder() {
            @Override
            public int decode(Context context, int viewType) {
                // Only view types 1, 2, 3, 6, 7 and 9 have a layout. Any other value falls through
                // to 0. For example, decode(context, 4) returns 0, and the context argument is
                // never read.
                switch (viewType) {
                    case 1:
                        return R.layout.aa4;

                    case 2:
                        return R.layout.aa3;

                    case 3:
                        return R.layout.aa5;

                    case 6:
                        return R.layout.aa0;

                    case 7:
                        return R.layout.aa7;

                    case 9:
                        return R.layout.aa6;
                }
                return 0;
            }
        };
    }

    @Override
    public PlaceholderProvider getPlaceholderLayoutProvider() {
        return null;
    }

    @Override
    public ResultCallback<ResultItem> getResultCallback() {
        // Both methods have empty bodies, so picked items and cancellations reach this callback
        // and go no further.
        return new ResultCallback<ResultItem>() {
            @Override
            public void onResult(ArrayList<ResultItem> image) {

            }

            @Override
            public void onCancel() {

            }

        };
    }

    @Override
    public ImageBrowser getImageBrowser() {
        return new DefaultImageBrowser();
    }

    @Override
    public ImageDecoder getImageDecoder() {
        return null;
    }

    @Override
    public AppContext getAppContext() {
        return null;
    }

    @Override
    public DataContext getContext() {
        return null;
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public BrowserConfig getConfig() {
        return null;
    }
}
