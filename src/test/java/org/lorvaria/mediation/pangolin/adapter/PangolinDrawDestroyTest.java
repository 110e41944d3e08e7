package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.nativead.holder.DimenUtils;

/** A draw loader that never got an ad (failed load, no fill, no render yet) is destroyed quietly. */
@RunWith(RobolectricTestRunner.class)
public class PangolinDrawDestroyTest {

    @Test
    public void destroyBeforeAnyAdDoesNotThrow() {
        Context context = RuntimeEnvironment.getApplication();
        new PangolinNativeDrawExpressAd.PangolinDrawNativeExpressLoader(context, new DimenUtils(), null, null).onHulkAdDestroy();
        new PangolinNativeDrawAd.PangoLinNativeDrawLoader(context, new DimenUtils(), null, null).onHulkAdDestroy();
    }
}
