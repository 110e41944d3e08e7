package app.display.hdr.device.Encodings.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.backend.LocalBackend;
import app.net.http.PagedResult;
import app.promotion.model.FeedBean;

/** The feed page loader asks the backend for a page, and the next page sends back the batch the last answer named. */
@RunWith(RobolectricTestRunner.class)
public class FeedPageLoaderTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
    }

    @Test
    public void nextPageSendsBackTheLastBatch() throws Exception {
        LocalBackend.start();
        PagedResult<FeedBean> first = AppConfig.INSTANCE.requestPage(0L, "[1,3]");

        // The material of type 1100000 and the entry of kind 2 are left out.
        assertEquals(3, first.getItems().size());
        assertEquals(3, first.getItems().get(0).getType());
        assertEquals(1, first.getItems().get(1).getType());
        assertEquals(1700000500L, first.getEndTime());

        AppConfig.INSTANCE.requestPage(first.getEndTime(), null);
        List<String> requests = LocalBackend.requests();
        String firstRequest = requests.get(requests.size() - 2);
        String nextRequest = requests.get(requests.size() - 1);
        assertTrue(firstRequest, firstRequest.startsWith("POST /api/feed/v1/getPage ")
                && firstRequest.contains("\"downOrUp\":1") && firstRequest.contains("\"batchId\":0"));
        assertTrue(nextRequest, nextRequest.contains("\"downOrUp\":0") && nextRequest.contains("\"batchId\":77")
                && nextRequest.contains("\"dataType\":[1]"));
    }
}
