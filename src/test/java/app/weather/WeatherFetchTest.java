package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.backend.LocalBackend;

/** The weather of a city, fetched from the backend stand-in through WeatherManager. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    static Object fetch(Context context, CityInfo city) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        WeatherManager.getInstance().fetchCity(context, city, new IWeatherCallBack.IWeatherInfo() {
            @Override
            public void onSuccess(WeatherResultBean result) {
                outcome.set(result);
            }

            @Override
            public void onFailure(ServerException error) {
                outcome.set(error);
            }
        }, new BasicModel(), false);
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get();
    }

    @Test
    public void aCitysWeatherArrivesWithItsGapsFilled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CityInfo city = new CityInfo();
        city.setCityId(101L);
        Object outcome = fetch(context, city);
        assertTrue(String.valueOf(outcome), outcome instanceof WeatherResultBean);
        WeatherBean now = ((WeatherResultBean) outcome).getWeather();
        // A missing forecast high or low takes today's.
        assertEquals(24, now.getForecast().get(0).getMax());
        assertEquals(12, now.getForecast().get(0).getMin());
        assertEquals(15, now.getForecast().get(1).getMin());
        // A warning without hours gets 4 to 10.
        assertEquals(4, now.getWarn().getStartHour());
        assertEquals(10, now.getWarn().getEndHour());
        assertTrue(LocalBackend.requests().stream().anyMatch(r -> r.startsWith("GET /weather/info")));
    }

    @Test
    public void aFailedRequestReachesTheListener() throws Exception {
        LocalBackend.stop();
        try {
            Object outcome = fetch(RuntimeEnvironment.getApplication(), new CityInfo());
            assertNotNull(outcome);
            assertEquals(1004, ((ServerException) outcome).code);
        } finally {
            LocalBackend.start();
        }
    }
}
