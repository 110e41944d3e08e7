/*
 * Base for GET requests whose URL is the server URL plus query parameters: configRequestBuilder is
 * fixed to GET, and requestUrl appends each entry of getParameters as an encoded query parameter.
 */
package app.network;

import java.io.IOException;
import java.util.Map;

import app.display.hdr.device.StringDecryptor;
import app.network.request2.BaseRequest;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class UrlRequest extends BaseRequest {
    @Override
    public final void configRequestBuilder(Request.Builder builder) {
        builder.get();
    }

    @Override
    public String requestUrl() throws IOException {
        String url = getServerUrl();
        Map<String, String> params = getParameters();
        // A null map returns the server URL unchanged without parsing it, so an unparsable URL
        // raises the IOException only when parameters exist.
        if (params != null) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException(StringDecryptor.decrypt("") + url);
            }
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        return url;
    }

    public abstract Map<String, String> getParameters();
}
