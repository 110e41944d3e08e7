/*
 * Request body base class that keeps a label and a joined content string, and writes the content,
 * encoded with the label, to the sink when the HTTP client sends the body. The module name and
 * media type come from decoded constants.
 */
package app.ad.mediation.cache.events;

import java.io.IOException;

import okhttp3.MediaType;

import app.network.request2.BaseRequestBody;

import app.display.hdr.device.StringDecryptor;

import app.cache.glide.TextUtil;

import okio.BufferedSink;

import app.io.codec.StringCodec;

public abstract class AppContext extends BaseRequestBody {

    public String label;
    public String content;

    public AppContext(String label, String... formatValues) {
        this.label = label;
        this.content = TextUtil.join(StringDecryptor.decode(""), formatValues);
    }

    @Override
    public String getModuleName() {
        return StringDecryptor.decode("");
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(StringDecryptor.decode(""));
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // Content and label are read at write time, so reassigning these public fields before the
        // send changes the payload, and each write encodes the content again.
        bufferedSink.write(StringCodec.encode(content, label));
    }
}
