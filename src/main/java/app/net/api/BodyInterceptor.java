package app.net.api;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import account.login.api.ThrowingFunction;
import app.display.hdr.device.StringDecryptor;
import ubaaubaaubb7ubb0ubaeubbeubcdubbeubb7.ubaaubb8ubaeubbeuba9ubcd_2;
import ubaaubaaubb7ubb0ubaeubbeubcdubbeubb7.ubb0ubcdubaaubbeubbeubc7ubbe_2;

public abstract class BodyInterceptor implements ThrowingFunction<Request, Response> {

    // Reads the whole body and hands a copy of it on, so the response stays readable.
    @Override
    public Response apply(Response response) throws Exception {
        if (response == null) {
            readString(null);
            return null;
        }
        ResponseBody body = response.body();
        ubb0ubcdubaaubbeubbeubc7ubbe_2 source = body.source();
        ubaaubb8ubaeubbeuba9ubcd_2 buffer = null;
        try {
            source.ம்்ரா(Long.MAX_VALUE);
            buffer = source.ராேராக்க();
            ubaaubb8ubaeubbeuba9ubcd_2 copy = buffer.clone();
            String data = copy.ஸ்ாஷனா்ா(Charset.forName(StringDecryptor.decrypt("")));

            readString(data);
        } finally {
            if (buffer != null)
                buffer.close();
        }
        return response;
    }

    public abstract String readString(String response) throws Exception;
}
