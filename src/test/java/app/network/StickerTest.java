package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.parser.ResponseParser;
import app.network.request2.NetworkModule;
import okhttp3.Request;

/** A request sent with retry on: a failure while the network is up sends it once more before it is reported. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void aFailedRequestWithRetryIsSentAgainBeforeItFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // nothing listens at the url; here the request already fails while it is built, as its header
        // names are hidden strings that stay empty
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/";
        AtomicInteger sent = new AtomicInteger();
        NetworkModule request = new NetworkModule() {
            @Override public void configRequestBuilder(Request.Builder builder) { }
            @Override public String requestUrl() { return url; }
            @Override public String getServerUrl() { return url; }
            @Override public String getModuleName() { return "test"; }

            @Override
            public void preBuildBody() {
                sent.incrementAndGet();
            }
        };
        CountDownLatch failed = new CountDownLatch(1);
        new Sticker<String>(context, request, new ResponseParser<String>(context) { }, true).enqueue(new Callback2<String>() {
            @Override public void onSuccess(Result<String> result) { }
            @Override public void onFailure(Exception e) { failed.countDown(); }
        });

        assertTrue(failed.await(20, TimeUnit.SECONDS));
        assertEquals(2, sent.get());
    }
}
