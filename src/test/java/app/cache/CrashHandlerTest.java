package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.AppConfig;
import app.report.CrashReport;
import app2.AppHolder.handler.BaseHandler;
import app2.AppHolder.handler.BaseHandler.HandlerResult;

/** The crash handler: a crash goes through the config's handlers, to the upload screen and into a saved report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    private final List<Throwable> previous = new ArrayList<>();
    private final List<BaseHandler> handlers = new ArrayList<>();
    private Thread.UncaughtExceptionHandler before;
    private Application app;
    private boolean uiEnabled = true;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> previous.add(throwable));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        CrashHandler.installed = false;
        CrashHandler.instance = null;
    }

    private CrashHandler install() {
        CrashHandler.init(new AppConfig() {
            @Override public Application getApplication() { return app; }
            @Override public String getProcessName() { return null; }
            @Override public List<BaseHandler> getConfigList() { return handlers; }
            @Override public boolean isEnabled() { return false; }
            @Override public long getSettings() { return 0; }
            @Override public int getVersionCode() { return 13; }
            @Override public String getStackFilter() { return "release"; }
            @Override public boolean isUploadable() { return false; }
            @Override public boolean isUiEnabled() { return uiEnabled; }
            @Override public String getServerUrl() { return "http://localhost:18080/"; }
            @Override public String getAppKey() { return "key"; }
            @Override public String getAppPackageName() { return app.getPackageName(); }
        });
        return (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
    }

    private static CrashReport reportOf(Intent intent) {
        Bundle extras = intent.getExtras();
        return (CrashReport) extras.get(extras.keySet().iterator().next());
    }

    @Test
    public void aCrashIsCollectedShownForUploadAndSaved() {
        List<FileCache> collected = new ArrayList<>();
        handlers.add(new BaseHandler() {
            @Override
            public void collect(FileCache fileCache, Thread thread, Throwable throwable) {
                collected.add(fileCache);
            }
        });
        CrashHandler handler = install();
        IllegalStateException boom = new IllegalStateException("boom");

        assertEquals(HandlerResult.KILL_DELAYED, handler.handleUncaught(Thread.currentThread(), boom));

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashUploadActivity.class.getName(), shown.getComponent().getClassName());
        CrashReport report = reportOf(shown);
        assertEquals("http://localhost:18080/", report.serverUrl);
        assertEquals("13", report.versionCode);
        assertSame(boom, report.info.error);
        assertSame(report.info, collected.get(0));
        assertTrue(new File(FileDirs.getDir(app, false), report.info.getCacheDir().getName()).isDirectory());
    }

    @Test
    public void withoutTheUploadScreenTheReportGoesToTheRecoveryService() {
        uiEnabled = false;
        install().handleUncaught(Thread.currentThread(), new IllegalStateException("boom"));

        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(CrashRecoveryService.class.getName(), sent.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCrashRightAfterTheLastOneIsNotReportedAndTheNextGoesToThePreviousHandler() {
        CrashHandler handler = install();
        ImageLoader2.writeLong(app, System.currentTimeMillis());
        IllegalStateException again = new IllegalStateException("again");

        assertEquals(HandlerResult.KILL, handler.handleUncaught(Thread.currentThread(), again));
        assertEquals(HandlerResult.CONTINUE, handler.handleUncaught(Thread.currentThread(), again));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, previous.size());
        assertSame(again, previous.get(0));
    }

    @Test
    public void aHandlerThatLetsTheAppGoOnStopsTheReport() {
        handlers.add(new BaseHandler() {
            @Override
            public HandlerResult process(Thread thread, Throwable throwable) {
                return HandlerResult.CONTINUE;
            }
        });

        assertEquals(HandlerResult.CONTINUE, install().handleUncaught(Thread.currentThread(), new IllegalStateException()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
