package app.report3;

import android.content.Context;

import java.io.IOException;

import app.network.Result;
import app.network.parser.BaseParser;
import okhttp3.Response;

/** Reads the server's answer to an uploaded batch: any answer the HTTP layer passes on means it was taken. */
public class CallbackResultParser extends BaseParser<SyncSnapshot> {
    public final SyncSnapshot payload;

    public CallbackResultParser(Context context, SyncSnapshot payload) {
        super(context);
        this.payload = payload;
    }

    @Override
    public Result<SyncSnapshot> parser(Response response) throws IOException {
        return new Result<>(payload);
    }
}
