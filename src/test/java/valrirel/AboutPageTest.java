package valrirel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.banner.AppInitializer;
import app.banner.AppServiceImpl;
import service.config.AppConfig;

/** The about page shows the version joined with the build channel, from the registered app service. */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @Test
    public void aboutShowsTheVersionAndChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // what the application class does at start
        AppInitializer.INSTANCE.setup(app, new AppServiceImpl(), new AppConfig() { });
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.", page.getBinding().appVersion.getText().toString());
    }
}
