/*
 * Runs the mine page's feed fetch without the page. FeedResultSuspend is the coroutine body, and
 * invokeSuspend is called directly with Unit against LocalBackend. The page of feed items it
 * returns is then checked field by field.
 */
package com.bramerel.edit.free.present.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.backend.LocalBackend;
import app.common.core.lib.template.detail.model.base.TemplateInfo;
import app.net.http.PagedResult;
import app.promotion.model.FeedBean;
import kotlin.Unit;

/** The "mine" page's feed step: the presenter's fetch coroutine asks the backend for a page of feed templates. */
@RunWith(RobolectricTestRunner.class)
public class MineFeedTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        // The backend is stopped once after the class, so it doesn't keep serving into later test
        // classes.
        LocalBackend.stop();
    }

    @Test
    public void feedPageComesFromTheBackend() throws Exception {
        LocalBackend.start();
        // invokeSuspend returns either the result or a suspension marker, so this cast only holds
        // if the fetch with the arguments 0L and null finishes without suspending.
        @SuppressWarnings("unchecked")
        PagedResult<FeedBean> page = (PagedResult<FeedBean>) new FeedResultSuspend(0L, null).invokeSuspend(Unit.INSTANCE);

        assertEquals(2, page.getItems().size());
        assertTrue(page.isEnd());
        assertEquals(1700000000L, page.getEndTime());
        FeedBean video = page.getItems().get(0);
        // Type 5 is the item kind whose data is a TemplateInfo, which is what lets the cast below
        // succeed.
        assertEquals(5, video.getType());
        TemplateInfo template = (TemplateInfo) video.getData();
        assertEquals("Beach day", template.getTitle());
        assertTrue(template.getVideoUrl().endsWith("/cloud/feed_301.mp4"));
    }
}
