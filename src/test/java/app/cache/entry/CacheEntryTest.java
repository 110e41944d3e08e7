package app.cache.entry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A cached entry answers its content type as it was stored. */
public class CacheEntryTest {

    @Test
    public void theContentTypeIsTheStoredOne() {
        CacheEntry entry = new CacheEntry("layer_1");
        entry.setUrl("https://example.com/a");
        entry.setContentType("image/png");
        assertEquals("image/png", entry.getContentType());
    }
}
