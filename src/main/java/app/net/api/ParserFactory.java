/*
 * Creates the default parser, a JsonResponseParser bound to the given context; T is not used.
 */
package app.net.api;

import android.content.Context;

import app.account.core.net.api.ParserApi;

public class ParserFactory {

    public static <T> ParserApi create(Context context) {
        return new JsonResponseParser(context);
    }
}
