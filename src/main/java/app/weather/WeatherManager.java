/*
 * Coordinates weather and city lookups through one shared instance, and posts results for callers'
 * weather, city and cache listeners onto the main thread through handler. fetchCity and
 * fetchWeatherByCity start a GPS fix through locate and then arm a five-second IP timeout with
 * scheduleFetch. A fix that arrives first removes the pending timeout, and a fix that arrives
 * after the timeout has run sees locating set and is dropped. Remote requests go through
 * WeatherInfoFetcher, and fetchWeather retries through a second fetcher. Cached results are read,
 * written and deleted through DaoHelper on TaskExecutor tasks.
 */
package app.weather;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.dao.helper.DaoHelper;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import app.display.hdr.device.StringDecryptor;
import app.network2.EventTracker;
import app.network2.RequestManager2;
import app.prefs2.PreferenceHelper;
import app.task.WeatherBeanConverter;
import app.task.executor.TaskExecutor;
import app.weather.api.remote.CityInfoFetcher;
import app.weather.api.remote.WeatherInfoFetcher;
import app.weather.location.LocationHelper;
import app.weather.parser.WeatherParser;

public class WeatherManager {
    /**
     * Created by the first getInstance call and reused afterwards; nothing here resets it.
     */
    public static WeatherManager instance = null;
    /**
     * Holds the helper from the most recent locate call; null until locate first runs.
     */
    public LocationHelper locationHelper;
    /**
     * Shared by the GPS callback in locate and the timeout runnable from scheduleFetch: reset to
     * false when a located fetch starts, set to true by whichever side proceeds first.
     */
    public boolean locating = false;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; it also holds the
     * pending timeout, and removeCallbacksAndMessages(null) clears that timeout together with any
     * queued result posts.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * The null check has no lock, so a single instance is guaranteed only when calls come from one
     * thread.
     */
    public static WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    /**
     * With needLocation, the GPS fix and the five-second IP timeout race, and whichever wins
     * adjusts cityInfo so that either its id or its coordinates are kept before fetchFromServer
     * runs.
     */
    public void fetchCity(Context context, final CityInfo cityInfo, final IWeatherCallBack.IWeatherInfo listener, final BasicModel basicModel, boolean needLocation) {
        if (needLocation) {
            // Cleared before locate so the GPS callback can claim this round; left true from an
            // earlier call, a new fix would be dropped.
            locating = false;
            locate(context, new IWeatherCallBack.ILocationInfo() {
                @Override
                public void onComplete(CityInfo cityInfo) {
                    // An id of 0 means no city is known yet, so the coordinates from the fix are
                    // passed unchanged.
                    if (cityInfo.getCityId() == 0) {
                        fetchFromServer(context, listener, cityInfo, basicModel);
                    } else if (WeatherUtils.reuseLastCity(context, cityInfo.getLon(), cityInfo.getLat())) {
                        // 复用上次的位置信息
                        cityInfo.setLon(0.0);
                        // For example, id 42 with a new fix and a reusable last city keeps 42 and
                        // passes lon 0.0, lat 0.0.
                        cityInfo.setLat(0.0);
                        fetchFromServer(context, listener, cityInfo, basicModel);
                    } else {
                        // When reuseLastCity returns false, the id is set to 0 and the fresh
                        // coordinates are kept.
                        cityInfo.setCityId(0L);
                        fetchFromServer(context, listener, cityInfo, basicModel);
                    }
                }
            }, cityInfo);
            // Armed after locate has started; it gets the caller's original cityInfo, which may be
            // null.
            scheduleFetch(context, cityInfo, listener, basicModel);
        } else {
            fetchFromServer(context, listener, cityInfo, basicModel);
        }
    }

    /**
     * Posts a one-shot runnable that after 5000 ms marks locating and fetches by IP; clearing the
     * handler first leaves at most one such timeout pending.
     */
    public void scheduleFetch(final Context context, final CityInfo cityInfo, final IWeatherCallBack.IWeatherInfo listener, final BasicModel basicModel) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before fetching so a later GPS fix is dropped in locate rather than starting
                // a second request.
                locating = true;
                fetchCityByIp(context, listener, cityInfo, basicModel);
            }
        }, 5000);
    }

    /**
     * When the last IP city can be reused, coordinates are zeroed and the id kept; otherwise the
     * id becomes 0. A null cityInfo is passed on untouched.
     */
    public final void fetchCityByIp(Context context, final IWeatherCallBack.IWeatherInfo listener, CityInfo cityInfo, final BasicModel basicModel) {
        if (cityInfo != null) {
            if (WeatherUtils.reuseLastCityByIP(context)) {
                cityInfo.setLon(0.0);
                cityInfo.setLat(0.0);
            } else {
                cityInfo.setCityId(0L);
            }
        }
        fetchFromServer(context, listener, cityInfo, basicModel);
    }

    /**
     * Used by fetchWeather when the primary fetch fails or returns null; both outcomes are
     * reposted to the main thread with no further retry, and basicModel is passed as null.
     */
    public void fetchWeatherFallback(Context context, final IWeatherCallBack.IWeatherInfo listener, CityInfo cityInfo) {
        new app.weather.loader.WeatherFetcher(context).fetchWeather(new WeatherCallback() {
            @Override
            public void onSuccess(final WeatherResultBean weatherResultBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(weatherResultBean);
                    }
                });
            }

            @Override
            public void onFailure(ServerException onError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(onError);
                    }
                });
            }
        }, cityInfo, null);
    }

    /**
     * Hands the lookup to a new WeatherParser; how and on which thread listener is called is up to
     * that class.
     */
    public void fetchCityByName(Context context, final IWeatherCallBack.IWeatherInfo listener, String cityName) {
        final WeatherParser weatherParser = new WeatherParser(context);
        weatherParser.parseResponse(listener, cityName);
    }

    /**
     * The write runs through curdResult on a TaskExecutor task, so this returns before it
     * finishes.
     */
    public void saveWeather(Context context, WeatherResultBean resultBean, final CityInfo cityInfo) {
        final DaoHelper daoHelper = getDaoHelper(context);
        final WeatherResultBean weatherResultBean = resultBean;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                daoHelper.curdResult(weatherResultBean, cityInfo);
            }
        });
    }

    /**
     * Stops only the listener from the latest locate call, then cancels every request tracked by
     * RequestManager2.
     */
    public void cancelRequests(Context context) {
        if (locationHelper != null) {
            locationHelper.stopListening();
        }
        RequestManager2.cancelAll();
    }

    /**
     * Same location flow as fetchCity, but the final request goes through fetchWeather and so gets
     * its fallback.
     */
    public void fetchWeatherByCity(Context context, final CityInfo cityInfo, final IWeatherCallBack.IWeatherInfo listener, final BasicModel basicModel, boolean needLocation) {
        if (needLocation) {
            locating = false;
            locate(context, new IWeatherCallBack.ILocationInfo() {
                @Override
                public void onComplete(CityInfo cityInfo) {
                    if (cityInfo.getCityId() == 0) {
                        fetchWeather(context, listener, cityInfo, basicModel);
                    } else if (WeatherUtils.reuseLastCity(context, cityInfo.getLon(), cityInfo.getLat())) {
                        // 复用上次的位置信息
                        cityInfo.setLon(0.0);
                        cityInfo.setLat(0.0);
                        fetchWeather(context, listener, cityInfo, basicModel);
                    } else {
                        cityInfo.setCityId(0L);
                        fetchWeather(context, listener, cityInfo, basicModel);
                    }
                }
            }, cityInfo);
            // The timeout path still calls fetchCityByIp, which uses fetchFromServer, so a request
            // it starts has no fallback.
            scheduleFetch(context, cityInfo, listener, basicModel);
        } else {
            fetchWeather(context, listener, cityInfo, basicModel);
        }
    }

    /**
     * A null bean and a failure both switch to fetchWeatherFallback, so listener.onFailure is
     * reached only if that second fetch fails too.
     */
    public final void fetchWeather(Context context, final IWeatherCallBack.IWeatherInfo listener, final CityInfo cityInfo, final BasicModel basicModel) {
        new WeatherInfoFetcher(context).fetchWeather(new WeatherCallback() {
            @Override
            public void onSuccess(final WeatherResultBean weatherResultBean) {
                if (weatherResultBean == null) { // 异常回调处理
                    WeatherManager.this.fetchWeatherFallback(context, listener, cityInfo);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(weatherResultBean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(ServerException onError) {
                WeatherManager.this.fetchWeatherFallback(context, listener, cityInfo);
            }
        }, cityInfo, basicModel);
    }

    /**
     * Reports one CityInfo to listener.onComplete, filled from the fix or without coordinates when
     * none is available; listener is called directly, not through handler.
     */
    public void locate(final Context context, final IWeatherCallBack.ILocationInfo listener, final CityInfo cityInfo) {
        // Each call replaces the field with a new helper.
        locationHelper = new LocationHelper();
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                if (location != null) {
                    // Removes the pending timeout so the IP path cannot also run.
                    handler.removeCallbacksAndMessages(null);
                    // The timeout already fired and owns this round, so listening stops and the
                    // fix is dropped.
                    if (locating)//IP
                    {
                        if (locationHelper != null)
                            locationHelper.stopListening();
                        return;
                    }
                    locating = true;
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    // A null cityInfo gets a fresh object with only the fix; otherwise the
                    // caller's object is updated in place.
                    if (cityInfo == null) {
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.setLon(longitude);
                        cityInfo.setLat(latitude);
                        cityInfo.setLocation(location);
                        listener.onComplete(cityInfo);
                    } else {
                        cityInfo.setLon(longitude);
                        cityInfo.setLat(latitude);
                        cityInfo.setLocation(location);
                        listener.onComplete(cityInfo);
                    }

                    //保存
                    PreferenceHelper.saveString(context, StringDecryptor.decrypt(""), longitude + "");
                    PreferenceHelper.saveString(context, StringDecryptor.decrypt(""), latitude + "");
                } else {//gps定位关闭或者不能定位
                    // No fix: the timeout is cleared too, so the IP path does not run for this
                    // round.
                    handler.removeCallbacksAndMessages(null);
                    PreferenceHelper.saveString(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    PreferenceHelper.saveString(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    if (cityInfo == null) {
                        CityInfo cityInfo = new CityInfo();
                        listener.onComplete(cityInfo);
                    } else {
                        listener.onComplete(cityInfo);
                    }
                }
            }
        });
        // Listening starts only after the callback is installed, so no fix arrives unhandled.
        locationHelper.startListening(context);
    }

    /**
     * Both the success and the failure from CityInfoFetcher are reposted to the main thread.
     */
    public void requestCityByName(Context context, final IWeatherCallBack.ICityInfo listener, String cityName, BasicModel basicModel) {
        CityInfoFetcher cityInfoFetcher = new CityInfoFetcher(context);
        cityInfoFetcher.getCity(new CityCallback() {
            @Override
            public void onSuccess(final CityResultBean cityResultBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(cityResultBean);
                    }
                });
            }

            @Override
            public void onFailure(final ServerException onError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(onError);
                    }
                });
            }
        }, cityName, basicModel);
    }

    /**
     * Runs initDao on the caller's thread, unlike the other database calls here.
     */
    public void initDatabase(Context context) {
        DaoHelper daoHelper = getDaoHelper(context);
        daoHelper.initDao();
    }

    /**
     * A missing row for cityInfo yields onComplete(null); the query runs on a background task.
     */
    public void loadCachedWeather(final Context context, final IWeatherCallBack.IWeatherCacheInfo listener, final CityInfo cityInfo) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final DaoHelper daoHelper = getDaoHelper(context);
                final DbWeatherResultBean weatherResultBean = daoHelper.returnQueryDataByCity(cityInfo);
                if (weatherResultBean != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Conversion from the database bean happens inside the main-thread
                            // runnable.
                            listener.onComplete(WeatherBeanConverter.toWeatherBean(weatherResultBean));
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(null);
                        }
                    });
                }
            }
        });
    }

    public DaoHelper getDaoHelper(Context context) {
        return DaoHelper.getInstance(context);
    }

    /**
     * Deletes the cached row for cityInfo if one exists; no callback reports completion.
     */
    public void removeCachedWeather(final Context context, final CityInfo cityInfo) {
        final DaoHelper daoHelper = getDaoHelper(context);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DbWeatherResultBean weatherResultBean = daoHelper.returnQueryDataByCity(cityInfo);
                if (weatherResultBean != null) {
                    // deleteWeather queues a further task, so the delete runs after this lookup
                    // task ends.
                    deleteWeather(context, weatherResultBean);
                }
            }
        });
    }

    public void deleteWeather(final Context context, DbWeatherResultBean weatherResultBean) {
        final DbWeatherResultBean resultBean = weatherResultBean;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final DaoHelper daoHelper = getDaoHelper(context);
                daoHelper.delete(resultBean);
            }
        });
    }

    /**
     * Each row is converted on the worker thread before the list is posted to the main thread.
     */
    public void loadCachedWeathers(final Context context, final IWeatherCallBack.IWeatherCacheInfos listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final DaoHelper daoHelper = getDaoHelper(context);
                List<DbWeatherResultBean> weatherResultBeans = daoHelper.returnQueryData();
                // Null or zero rows are reported as onComplete(null), so the listener never gets
                // an empty list.
                if (weatherResultBeans != null && weatherResultBeans.size() != 0) {
                    final List<WeatherResultBean> weatherResultBeanList = new ArrayList<>();
                    for (DbWeatherResultBean dbWeatherResultBean : weatherResultBeans) {
                        weatherResultBeanList.add(WeatherBeanConverter.toWeatherBean(dbWeatherResultBean));
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(weatherResultBeanList);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * No retry: a null bean or a failure is reposted unchanged to the listener on the main thread.
     */
    public final void fetchFromServer(Context context, final IWeatherCallBack.IWeatherInfo listener, final CityInfo cityInfo, final BasicModel basicModel) {
        WeatherInfoFetcher weatherFetcher = new WeatherInfoFetcher(context);
        weatherFetcher.fetchWeather(new WeatherCallback() {
            @Override
            public void onSuccess(final WeatherResultBean weatherResultBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(weatherResultBean);
                    }
                });
            }

            @Override
            public void onFailure(final ServerException onError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(onError);
                    }
                });
            }
        }, cityInfo, basicModel);
    }

    public void trackEvent(String info) {
        EventTracker.track(info);
    }
}
