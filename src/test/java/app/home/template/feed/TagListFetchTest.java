package app.home.template.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.SparseIntArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import app.backend.LocalBackend;
import app.display.hdr.device.feature.core.store.EventTracker;
import app.model3.TagChangeInfo;
import app.net.http.PagedResult;

/**
 * The template store's tags: the tag list comes from the backend stand-in, is kept on disk with the
 * latest templates' change count (then the unread count), and the cached copy reads back with the backend gone.
 */
@RunWith(RobolectricTestRunner.class)
public class TagListFetchTest {

    @After
    public void stopBackend() {
        LocalBackend.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void tagListIsFetchedCachedAndReadBack() throws Exception {
        LocalBackend.start();
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TagCacheFetchKt.tagCache((CoroutineScope) scope, (Continuation) cont)));

        PagedResult<TagChangeInfo> tags = (PagedResult<TagChangeInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TagListFetchKt.tagList((CoroutineScope) scope, (Continuation) cont));
        assertEquals(2, tags.getItems().size());
        assertEquals("Hot", tags.getItems().get(0).getTagName());
        SparseIntArray counts = EventTracker.INSTANCE.getTagChangeCounts();
        assertEquals(3, counts.get(-1));
        // The latest templates' unread count replaces the change count of tag -1.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TagListStoreKt.tagListStore((CoroutineScope) scope, (Continuation) cont));
        assertEquals(5, EventTracker.INSTANCE.getTagChangeCounts().get(-1));

        LocalBackend.stop();
        PagedResult<TagChangeInfo> cached = (PagedResult<TagChangeInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TagCacheFetchKt.tagCache((CoroutineScope) scope, (Continuation) cont));
        assertEquals(2, cached.getItems().size());
        assertEquals(-1, cached.getItems().get(1).getTagId());
    }

    @Test
    public void savingTheLatestCountKeepsTheOtherTagsCounts() {
        SparseIntArray tagCounts = new SparseIntArray();
        tagCounts.put(7, 2);
        EventTracker.INSTANCE.saveTagChangeCounts(tagCounts);
        EventTracker.INSTANCE.saveTagTime(4);

        SparseIntArray counts = EventTracker.INSTANCE.getTagChangeCounts();
        assertEquals(2, counts.get(7));
        assertEquals(4, counts.get(-1));
    }

    @Test
    public void aCachedTagListThatDoesNotParseIsDropped() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tag_list_cache_file.json");
        Files.write(cache.toPath(), "{not a list".getBytes(StandardCharsets.UTF_8));
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TagCacheFetchKt.tagCache((CoroutineScope) scope, (Continuation) cont)));
        assertFalse(cache.exists());
    }
}
