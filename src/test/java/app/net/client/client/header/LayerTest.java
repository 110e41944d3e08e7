package app.net.client.client.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.net.api.ApiException;
import app.net.auth.HeaderCookieUtils;
import app.ui.login.base.result.Record;

/** A login answer parsed into the signed-in account with the cookies and secret its headers brought. */
@RunWith(RobolectricTestRunner.class)
public class LayerTest {

    @After
    public void tearDown() {
        AppContext.get().clear();
        AppContext.get().headers = null;
    }

    @Test
    public void theAnswerBecomesARecordWithItsSigningKeys() throws Exception {
        Map<String, String> cookies = new HashMap<>();
        cookies.put(HeaderCookieUtils.KEY_1, "app-key");
        AppContext.get().setHeaders(cookies);
        AppContext.get().setSecret("s3cret");

        Record user = new Layer(RuntimeEnvironment.getApplication(), 1)
                .process(false, "{\"userId\":\"42\",\"nickname\":\"Ann\"}");

        assertEquals("42", user.userId);
        assertEquals("app-key", user.appKey);
        assertEquals("s3cret", user.nonce);
    }

    @Test
    public void anAnswerWithoutAUserIsRefused() {
        try {
            new Layer(RuntimeEnvironment.getApplication(), 1).process(false, "{\"nickname\":\"Ann\"}");
            fail();
        } catch (ApiException e) {
            assertEquals(-4115, e.errorCode);
        }
    }
}
