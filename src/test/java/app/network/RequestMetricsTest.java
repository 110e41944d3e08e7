package app.network;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request's metrics can be written out, e.g. into a log line. */
@RunWith(RobolectricTestRunner.class)
public class RequestMetricsTest {

    @Test
    public void metricsDescribeThemselves() {
        assertTrue(new RequestMetrics(true).toString().startsWith(RequestMetrics.class.getName()));
    }
}
