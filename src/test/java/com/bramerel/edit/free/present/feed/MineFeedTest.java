package com.bramerel.edit.free.present.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.core.lib.feed.view.MineView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.backend.LocalBackend;
import app.cache.record.db.template.entity.TemplateUseRecord;
import app.feed.callback.DataCallback;
import app.module.square.common.bean.SquareError;
import app.common.core.lib.template.detail.model.base.TemplateInfo;
import app.net.http.PagedResult;
import app.promotion.model.FeedBean;
import kotlin.Unit;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The "mine" page's feed step: the presenter's fetch coroutine asks the backend for a page of feed templates. */
@RunWith(RobolectricTestRunner.class)
public class MineFeedTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
    }

    @Test
    public void feedPageComesFromTheBackend() throws Exception {
        LocalBackend.start();
        @SuppressWarnings("unchecked")
        PagedResult<FeedBean> page = (PagedResult<FeedBean>) new FeedResultSuspend(0L, null).invokeSuspend(Unit.INSTANCE);

        assertEquals(2, page.getItems().size());
        assertTrue(page.isEnd());
        assertEquals(1700000000L, page.getEndTime());
        FeedBean video = page.getItems().get(0);
        assertEquals(5, video.getType());
        TemplateInfo template = (TemplateInfo) video.getData();
        assertEquals("Beach day", template.getTitle());
        assertTrue(template.getVideoUrl().endsWith("/cloud/feed_301.mp4"));
    }

    @Test
    public void loadingMoreAddsToTheListAndAReloadReplacesIt() throws Exception {
        LocalBackend.start();
        List<Boolean> appends = new ArrayList<>();
        MineView view = (MineView) Proxy.newProxyInstance(MineView.class.getClassLoader(), new Class<?>[]{MineView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("updateList")) {
                        appends.add((Boolean) args[1]);
                    }
                    return null;
                });
        MinePresenter presenter = new MinePresenter();
        presenter.attachView(view);
        presenter.refresh();
        waitFor(appends, 1);
        presenter.loadFeed(false);
        waitFor(appends, 2);
        assertEquals(Arrays.asList(true, false), appends);
    }

    @Test
    public void aReleasedPresenterHearsNothingOfItsContentList() throws Exception {
        List<Boolean> released = new ArrayList<>();
        List<Boolean> kept = new ArrayList<>();
        MinePresenter gone = new MinePresenter();
        gone.attach(heard(released));
        gone.release();
        new MinePresenter().attach(heard(kept));
        waitFor(kept, 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kept.size());
        assertTrue(released.isEmpty());
    }

    private static DataCallback<TemplateUseRecord> heard(List<Boolean> calls) {
        return new DataCallback<TemplateUseRecord>() {
            @Override
            public void onSuccess(List<TemplateUseRecord> dataList) {
                calls.add(true);
            }

            @Override
            public void onEmpty() {
                calls.add(true);
            }

            @Override
            public void onError(SquareError error) {
                calls.add(true);
            }
        };
    }

    private static void waitFor(List<Boolean> appends, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (appends.size() < size && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
