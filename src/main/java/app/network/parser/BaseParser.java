package app.network.parser;

import android.content.Context;

import java.io.IOException;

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

    public abstract Result<T> parser(Response response) throws IOException;
}
