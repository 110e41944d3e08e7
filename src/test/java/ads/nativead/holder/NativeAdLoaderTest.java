package ads.nativead.holder;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.cache.entry.ContentItem;

/** A source's list result reaches the client as an ad or as a failure. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void emptyListIsReportedAsFailure() {
        final List<TextPair> errors = new ArrayList<>();
        NativeAdBinder listener = new NativeAdBinder() {
            @Override
            public void bind(TextPair titleDesc, ContentItem contentItem) {
                errors.add(titleDesc);
            }

            @Override
            public void load(BaseNativeAd callback, boolean ad) {
            }

            @Override
            public void onRequest(TextPair key, ContentItem item, boolean isPreload) {
            }
        };
        NativeAdLoader<Object> loader = new NativeAdLoader<Object>(RuntimeEnvironment.getApplication(), new DimenUtils(), listener) {
            @Override
            public void onHulkAdDestroy() {
            }

            @Override
            public void onHulkAdLoad() {
            }

            @Override
            public boolean onHulkAdError(TextPair errorCode) {
                return false;
            }

            @Override
            public BaseNativeAd<Object> onHulkAdSucceed(Object nativeAd) {
                return null;
            }

            @Override
            public AdStyle onHulkAdStyle() {
                return null;
            }
        };

        loader.succeedList(Collections.emptyList());

        assertEquals(1, errors.size());
        assertEquals(ErrorCode.INVALID_LIST.code, errors.get(0).code);
    }
}
