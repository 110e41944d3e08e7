package app.cache.loader;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.AdListener;
import app.ads.loader.core.BaseArticle;
import app.ads.loader.core.LoadCallback;

/** A loaded adapter given back to the pool is handed out again for the same source and placement. */
public class PoolFactoryTest {

    static final class Adapter extends AdAdapter<AdListener, BaseArticle> {
        Adapter(BaseArticle article) {
            super(article);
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

    static final class Factory implements PoolFactory<BaseArticle, Adapter> {
        @Override
        public Adapter create(BaseArticle article) {
            return null;
        }

        @Override
        public void load(BaseArticle article, LoadCallback<Adapter> callback) {
        }
    }

    @Test
    public void releasedAdapterIsAcquiredAgain() {
        Factory factory = new Factory();
        BaseArticle article = new BaseArticle("unit", "placement", "source", 0L, null);
        Adapter adapter = new Adapter(article);

        PoolFactory.PoolUtil.release(factory, article, adapter);

        assertSame(adapter, PoolFactory.PoolUtil.acquire(factory, article));
    }
}
