package com.bramerel.wxshare.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.bramerel.wxshare.ShareMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatShareTest {

    /** WeChat is not installed here: a web-page share takes the app's not-installed callback. */
    @Test
    public void shareWithoutWeChatRunsNotInstalledCallback() {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger notInstalled = new AtomicInteger();
        ShareMedia media = ShareMedia.createWebPageInfo(true, "http://localhost/page",
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "title", "description");

        WeChatHelper.Companion.getInstance().share(context, media, () -> {
            notInstalled.incrementAndGet();
            return Unit.INSTANCE;
        });

        assertEquals(1, notInstalled.get());
    }

    /** A photo-sized bitmap gets a thumbnail that WeChat's own argument check accepts, for an image and a web page. */
    @Test
    public void photoShareThumbnailPassesWeChatCheck() {
        int[] pixels = new int[1200 * 900];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap photo = Bitmap.createBitmap(pixels, 1200, 900, Bitmap.Config.ARGB_8888);
        Bundle image = new Bundle();
        image.putInt("key_wx_share_type", 3);
        image.putParcelable("key_wx_bitmap", photo);
        Bundle page = ShareMedia.createWebShare(false, "http://localhost/page", photo, "title", "description").getParams();
        for (Bundle params : new Bundle[] {image, page}) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = WeChatHelper.Companion.getInstance().buildMessage(req, params);
            assertTrue(req.checkArgs());
        }
    }
}
