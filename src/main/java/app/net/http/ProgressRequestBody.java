/*
 * Wraps a multipart upload body and reports progress as bytes reach the network sink. Length and
 * media type come from the wrapped body; writeTo routes its output through a counting sink that
 * calls the optional listener with (bytes so far, total).
 */
package app.net.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressRequestBody extends RequestBody {

    public final MultipartBody body;
    /**
     * May be null; writeTo then counts without reporting.
     */
    public final Function2<Long, Long, Unit> listener;
    /**
     * Counts bytes written by the current writeTo call. Each call starts again from zero, so a
     * second write does not continue from the previous total.
     */
    public long bytesWritten;

    public ProgressRequestBody(MultipartBody requestBody, Function2<? super Long, ? super Long, Unit> progress) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        this.body = requestBody;
        this.listener = (Function2<Long, Long, Unit>) progress;
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.bytesWritten = 0L;
        // Under OkHttp's contract this is -1 when the length is unknown, so listeners should not
        // divide by it blindly.
        final long totalBytes = this.contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                Intrinsics.checkNotNullParameter(source, "source");
                // If a 1000-byte body arrives as chunks of 600 and 400, the listener gets (600,
                // 1000) then (1000, 1000).
                ProgressRequestBody.this.bytesWritten = ProgressRequestBody.this.bytesWritten + byteCount;
                Function2<Long, Long, Unit> listener = ProgressRequestBody.this.listener;
                if (listener != null) {
                    listener.invoke(ProgressRequestBody.this.bytesWritten, totalBytes);
                }
                super.write(source, byteCount);
            }
        });

        this.body.writeTo(bufferedSink);
        // Without this flush the tail of the body would stay in the buffer, never reaching the
        // sink or being counted.
        bufferedSink.flush();
    }
}
