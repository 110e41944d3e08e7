/*
 * Turns OkHttp callback results into NameCallback calls: a readable non-empty body goes to onName
 * and every other outcome goes to onFailure with a ServerException. The codes are 1004 for a
 * transport failure, 1000 for a missing or empty body, 1003 for an error while reading, and
 * otherwise the HTTP status and message. With a null listener nothing is reported.
 */
package app.network2;

import android.text.TextUtils;

import com.weathersdk.ServerException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.display.hdr.device.StringDecryptor;
import app.weather.NameCallback;

public class WeatherCallback implements Callback {
    public NameCallback listener;

    public WeatherCallback(NameCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onFailure(new ServerException(1004, getStackString(e)));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (listener == null) {
            return;
        }

        // The call is tracked only once a response arrives, after the null-listener check.
        RequestManager2.track(call);
        if (response == null || response.body() == null) {
            listener.onFailure(new ServerException(1000, StringDecryptor.decode("")));
            return;
        }

        // A 304 is handled like a 200, and its body is read as the result.
        if (response.code() == 200 || response.code() == 304) {
            try {
                String info = response.body().string();

                if (TextUtils.isEmpty(info)) {
                    listener.onFailure(new ServerException(1000, StringDecryptor.decode("")));
                    return;
                }
                listener.onName(info);
            } catch (Exception e) {
                // Exceptions whose text contains the decoded literal are dropped without any
                // listener call; all others report 1003 with the full stack text.
                if (e.toString().contains(StringDecryptor.decode("")));
                else {
                    listener.onFailure(new ServerException(1003, getStackString(e)));
                }
            }
        } else {
            listener.onFailure(new ServerException(response.code(), response.message()));
        }
    }

    /**
     * Builds e.toString() followed by each stack frame on its own line.
     */
    public final String getStackString(Exception e) {
        StringBuilder msg = new StringBuilder();
        StackTraceElement[] traceElements = e.getStackTrace();
        msg.append(e.toString());
        if (traceElements != null && traceElements.length > 0) {
            for(int i = 0; i < traceElements.length; i++) {
                msg.append("\n");
                msg.append(traceElements[i].toString());
            }
        }
        return msg.toString();
    }
}
