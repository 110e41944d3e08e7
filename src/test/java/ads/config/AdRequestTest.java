package ads.config;

import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.core.TextPair;
import app.ads.listeners.AdResponse;
import app.ads.listeners.AdView;
import app.cache.entry.ContentItem;
import sdk.core.flow.type.AdType;

/**
 * A registered observer may hand back another response or native listener than the one it was given;
 * the request and the wrapper then use the one it returned.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    static class Response implements AdResponse {
        @Override public void onDirtyChanged(NativeAdWrapper item, boolean isDirty) { }
        @Override public void onContentUpdated(ContentItem contentItem) { }
        @Override public void onPairUpdated(TextPair key, ContentItem item) { }
    }

    static class Listener implements AdView {
        @Override public void onAdDismissed() { }
        @Override public void onAdClicked() { }
        @Override public void onAdImpression() { }
    }

    final Response replacement = new Response();
    final Listener replacementListener = new Listener();
    final AdEventObserver observer = new AdEventObserver() {
        @Override
        public AdResponse onContent(@NonNull AdRequest request, @Nullable AdResponse response, @Nullable String adView) {
            return replacement;
        }

        @Override
        public AdView onListener(@NonNull NativeAdWrapper wrapper, @Nullable AdView adView, @Nullable String adView2) {
            return replacementListener;
        }
    };

    @After
    public void tearDown() {
        BaseFragment.getInstance().observers.remove(observer);
    }

    @Test
    public void observerReplacementsReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        BaseFragment.getInstance().observers.add(observer);

        AdRequest request = new AdRequest(context, "unit", new AdConfigAdapter.AdConfigBuilder(AdType.NATIVE).build());
        request.onResponse(new Response());
        assertSame(replacement, request.listener.listener);

        NativeAdWrapper wrapper = new NativeAdWrapper(context, null);
        wrapper.setNativeListener(new Listener());
        assertSame(replacementListener, wrapper.nativeListener);
    }
}
