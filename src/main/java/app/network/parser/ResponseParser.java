package app.network.parser;

import android.content.Context;

import app.network.request2.NetworkModule;

/** A parser that knows the {@link NetworkModule} request it answers for. */
public abstract class ResponseParser<T> extends BaseParser<T> {
    public NetworkModule request;

    public ResponseParser(Context context) {
        super(context);
    }

    public void setRequest(NetworkModule request) {
        this.request = request;
    }
}
