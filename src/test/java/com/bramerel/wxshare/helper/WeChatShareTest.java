/*
 * Checks that sharing a web page through the WeChatHelper singleton, on a Robolectric device
 * without WeChat, calls the supplied not-installed callback once.
 */
package com.bramerel.wxshare.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.bramerel.wxshare.ShareMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    /** WeChat is not installed here: a web-page share takes the app's not-installed callback. */
    @Test
    public void shareWithoutWeChatRunsNotInstalledCallback() {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger notInstalled = new AtomicInteger();
        ShareMedia media = ShareMedia.createWebPageInfo(true, "http://localhost/page",
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "title", "description");

        // The callback is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        WeChatHelper.Companion.getInstance().share(context, media, () -> {
            notInstalled.incrementAndGet();
            return Unit.INSTANCE;
        });

        // The count is read straight after share returns, so this passes only if the callback ran
        // synchronously on this thread.
        assertEquals(1, notInstalled.get());
    }
}
