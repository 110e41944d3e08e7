package app.cache.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.AdListener;
import app.ads.loader.core.BaseArticle;
import app.ads.loader.core.LoadCallback;
import kotlin.jvm.functions.Function0;

/** Entries that several threads take out of the shared cache at once each come out once, and none is left. */
public class CacheStoreTest {

    static final class Adapter extends AdAdapter<AdListener, BaseArticle> {
        Adapter() {
            super(new BaseArticle("unit", "placement", "source", 0L, null));
        }

        @Override
        public Double getPrice() {
            return 1.0;
        }

        @Override
        public String getRegion() {
            return "id";
        }

        @Override
        public void getTimestamp() {
        }

        @Override
        public boolean isLoaded() {
            return true;
        }
    }

    static final class Store implements CacheStore<BaseArticle, Adapter> {
        @Override
        public void load(Object key, Function0<? extends BaseArticle> article) {
        }

        @Override
        public boolean has(Object key) {
            return CacheOps.containsEntry(this, key);
        }

        @Override
        public Adapter get(Object key) {
            return CacheOps.removeEntry(this, key);
        }

        @Override
        public void load(BaseArticle article, LoadCallback<Adapter> callback) {
        }
    }

    @Test
    public void concurrentRemovalsTakeEachEntryOutOnce() throws Exception {
        final Store store = new Store();
        final int threads = 8;
        final int perThread = 20000;
        final Adapter adapter = new Adapter();
        for (int i = 0; i < threads * perThread; i++) {
            CacheStore.CacheOps.putEntry(store, i, adapter);
        }
        final CountDownLatch start = new CountDownLatch(1);
        final AtomicInteger removed = new AtomicInteger();
        List<Thread> workers = new ArrayList<>();
        for (int t = 0; t < threads; t++) {
            final int first = t * perThread;
            Thread worker = new Thread(() -> {
                try {
                    start.await();
                } catch (InterruptedException e) {
                    return;
                }
                for (int i = first; i < first + perThread; i++) {
                    if (store.get(i) != null) {
                        removed.incrementAndGet();
                    }
                }
            });
            worker.start();
            workers.add(worker);
        }
        start.countDown();
        for (Thread worker : workers) {
            worker.join();
        }

        assertEquals(threads * perThread, removed.get());
        assertTrue(CacheStore.Registry.INSTANCE.getEntries().get(Store.class).isEmpty());
    }
}
