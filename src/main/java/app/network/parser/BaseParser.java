package app.network.parser;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import ads.AdEventRecord;
import app.network.Result;
import okhttp3.Response;

/** Turns the HTTP response of a request into its result. */
public abstract class BaseParser<T> {

    public Context context;

    public BaseParser() {
    }

    public BaseParser(Context context) {
        this.context = context;
    }

    /** A record answer: {@link #skip} reads the header off the body, {@link #parse} the record after it. */
    @SuppressWarnings("unchecked")
    public Result<T> parser(Response response) throws IOException {
        AdEventRecord record = new AdEventRecord(response.body().source());
        skip(record);
        return new Result<>((T) parse(ByteBuffer.wrap(record.readRecord())));
    }

    /** Reads the record; a parser of record answers gives it. */
    public Object parse(ByteBuffer data) {
        throw new UnsupportedOperationException("no record parser");
    }

    /** Reads the answer's header, before the record. */
    public void skip(AdEventRecord record) throws IOException {
        record.readShort();
    }
}
