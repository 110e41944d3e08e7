package com.filter.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gender.flow.AbsGeneralImageProcess;
import app.gender.flow.AgeLabel;
import app.gender.flow.GenderPickerState;
import app.gender.flow.Request2;
import app.gender.flow.StringDecoder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Template taps on the tricks preview page, with the ad-free switch on. */
@RunWith(RobolectricTestRunner.class)
public class GeneralTricksPresenterTest {

    @After
    public void tearDown() {
        app.cache.broadcast.base.AppContext.INSTANCE.updateValues(Collections.singletonMap("tricks_ad_free", "0"));
    }

    @Test
    public void aTemplateTappedAgainShowsItsResultWithoutANewRequest() {
        app.cache.broadcast.base.AppContext.INSTANCE.updateValues(Collections.singletonMap("tricks_ad_free", "1"));
        Context context = RuntimeEnvironment.getApplication();
        List<String> shown = new ArrayList<>();
        DownloadListener2 host = (DownloadListener2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DownloadListener2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onUrlReady")) shown.add((String) args[0]);
                    return method.getName().endsWith("Context") ? context : null;
                });
        int[] requests = new int[1];
        GeneralTricksPresenter presenter = new GeneralTricksPresenter();
        presenter.attachView(host);
        presenter.setImageProcess(new AbsGeneralImageProcess("cartoon_face") {
            @Override public Object loadResult(Context c, StringDecoder decoder, Function1<? super String, Unit> onResult,
                    Function2<? super Integer, ? super String, Unit> onError, Continuation<? super Unit> continuation) {
                onResult.invoke("http://results/" + ++requests[0] + ".jpg");
                return Unit.INSTANCE;
            }
            // The rest of the function is not used by a tap.
            @Override public String process(Request2 request) { return null; }
            @Override public String getKey() { return "cartoon"; }
            @Override public int getSortOrder() { return 0; } @Override public int getWeight() { return 0; }
            @Override public int getMaxCount() { return 0; } @Override public int getVersion() { return 0; }
            @Override public boolean getActive() { return false; } @Override public boolean needsCache() { return false; }
            @Override public boolean getNeedFace() { return false; } @Override public boolean getRemote() { return false; }
            @Override public AgeLabel getObserver(List<Face> faces) { return null; }
            @Override public GenderPickerState createPickerState() { return null; }
        });
        AgeLabel first = new AgeLabel();
        first.id = "7";
        AgeLabel second = new AgeLabel();
        second.id = "8";

        for (AgeLabel tap : new AgeLabel[] {first, second, first}) {
            presenter.switchTap(tap);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, requests[0]);
        assertEquals(List.of("http://results/1.jpg", "http://results/2.jpg", "http://results/1.jpg"), shown);
    }
}
