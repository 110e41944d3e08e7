/*
 * Keeps a shared list of OkHttp calls that can be cancelled together, and builds request URLs
 * whose whole query is packed into one encrypted value. buildUrl gathers city fields, the default
 * locale, the fixed number 2, an optional extra key and value, and a value from fetchSticker into
 * one string. It passes that string to encodeParam, which encrypts it with Sticker.getKey(), turns
 * the bytes to hex and URL-encodes the result, and then appends it to the given url. track and
 * cancelAll are static synchronized, so adding a call and cancelling and clearing the list lock on
 * the same class monitor.
 */
package app.network2;

import android.content.Context;

import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import app.config3.Sticker;
import app.config3.CryptoUtils;
import app.config3.AlbumBucketFragment;

import app.display.hdr.device.StringDecryptor;

public class RequestManager2 {

    /**
     * 跟踪所有请求
     */
    public static List<Call> calls = new ArrayList<>();

    /**
     * Cancels each tracked call that is not already cancelled; the finally block empties the list
     * whether or not the loop throws, so cancelled calls are never kept.
     */
    public static synchronized void cancelAll() {
        if (calls == null || calls.size() == 0) {
            return;
        }
        try {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            calls.clear();
        } finally {
            calls.clear();
        }
    }

    public static synchronized void track(Call call) {
        if (calls == null) {
            return;
        }
        try {
            // contains() stops the same call from being stored twice.
            if (!calls.contains(call)) {
                calls.add(call);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null if the encoding name is rejected, and buildUrl's StringBuilder then appends the
     * text "null" as the sign.
     */
    public static String encodeParam(String url) {
        String hex = CryptoUtils.toHex(CryptoUtils.encrypt(url, Sticker.getKey()));
        try {
            return URLEncoder.encode(hex, StringDecryptor.decode(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String buildUrl(Context context, String url, String key1, String value1, CityInfo cityInfo, BasicModel model) {
        StringBuilder params = new StringBuilder();
        StringBuilder urlBuilder = new StringBuilder();

        Locale locale = Locale.getDefault();
        // Language code, a decoded separator literal and the country code, e.g. "en", the literal,
        // then "US" for an en_US default locale.
        String requestLanguage = locale.getLanguage() + StringDecryptor.decode("") + locale.getCountry();

        if (cityInfo == null) {
            params.append(StringDecryptor.decode(""));
        } else {
            // A city id of 0 takes its own branch and the id is not appended; a nonzero id follows
            // its own prefix.
            if (cityInfo.getCityId() == 0) {
                params.append(StringDecryptor.decode(""));
            } else {
                params.append(StringDecryptor.decode(""));
                params.append(cityInfo.getCityId());
            }
            // A latitude or longitude of exactly 0 is left out, so coordinates on the equator or
            // prime meridian are not sent.
            if (cityInfo.getLat() != 0) {
                params.append(StringDecryptor.decode(""));
                params.append(cityInfo.getLat());
            }
            if (cityInfo.getLon() != 0) {
                params.append(StringDecryptor.decode(""));
                params.append(cityInfo.getLon());
            }
        }

        // Falls back to an empty string when the model or its client id is null, and this value is
        // passed to fetchSticker below.
        String significantDigits = model != null && model.getClientId() != null ? model.getClientId() : "";

        params.append(StringDecryptor.decode(""));
        params.append(requestLanguage);
        params.append(StringDecryptor.decode(""));
        params.append(2);

        // value1 is appended only along with key1; a null value1 with a non-null key1 is appended
        // as the text "null".
        if (key1 != null) {
            params.append(StringDecryptor.decode(""));
            params.append(key1);
            params.append(StringDecryptor.decode(""));
            params.append(value1);
        }

        String key = StringDecryptor.decode("");

        params.append(key).append(AlbumBucketFragment.instance().fetchSticker(context,significantDigits,null));

        // The whole parameter string is encrypted and encoded into this single value.
        String sign = encodeParam(params.toString());

        urlBuilder.append(url).append(StringDecryptor.decode("")).append(StringDecryptor.decode("")).append(sign);

        return urlBuilder.toString();
    }
}
