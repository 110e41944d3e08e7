/*
 * Buffers a whole response body, decodes a copy of it as text and passes that text to the
 * subclass's readString, then returns the same response object.
 */
package app.net.api;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import account.login.api.ThrowingFunction;
import app.display.hdr.device.StringDecryptor;
import okio.Buffer;
import okio.BufferedSource;

public abstract class BodyInterceptor implements ThrowingFunction<Request, Response> {

    // Reads the whole body and hands a copy of it on, so the response stays readable.
    @Override
    public Response parse(Response response) throws Exception {
        if (response == null) {
            // A null response still reaches readString, with null, so subclasses must accept a
            // null argument.
            readString(null);
            return null;
        }
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        Buffer buffer = null;
        try {
            // Asking for Long.MAX_VALUE bytes makes the source load the entire body into its
            // buffer before the text is read.
            source.request(Long.MAX_VALUE);
            buffer = source.getBuffer();
            // The text is read from a clone, so the bytes stay in the source buffer.
            Buffer copy = buffer.clone();
            String data = copy.readString(Charset.forName(StringDecryptor.decrypt("")));

            readString(data);
        } finally {
            if (buffer != null)
                buffer.close();
        }
        return response;
    }

    /**
     * parse ignores the returned string.
     */
    public abstract String readString(String response) throws Exception;
}
