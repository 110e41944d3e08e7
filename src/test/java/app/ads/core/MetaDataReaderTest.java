package app.ads.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading the application's meta-data: a key that is not there reads as an empty string. */
@RunWith(RobolectricTestRunner.class)
public class MetaDataReaderTest {

    @Test
    public void anAppWithoutMetaDataReadsEmpty() {
        assertEquals("", MetaDataReader.readMetaData(RuntimeEnvironment.getApplication(), "app_id"));
    }
}
