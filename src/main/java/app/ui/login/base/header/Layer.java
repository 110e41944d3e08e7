package app.ui.login.base.header;

import android.content.Context;

import app.net.api.ApiException;
import app.net.api.ResponseParser;
import app.ui.login.base.result.Record;

/**
 * The parser of a login answer for one login kind (id): the answer's code is checked, then the
 * signed-in account is read from the answer.
 */
public class Layer extends ResponseParser<Record> {
    public final int id;

    public Layer(Context context, int id) {
        super(context);
        this.id = id;
    }

    public Record parse(boolean exception, String s) throws ApiException {
        return process(exception, s);
    }

    @Override
    public Record parseBody(String response) throws ApiException {
        return Record.fromJson(json);
    }
}
