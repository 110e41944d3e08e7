/*
 * Empty abstract base for ParserApi implementations of a given result type.
 */
package app.net.api;

import app.account.core.net.api.ParserApi;

public abstract class BaseResponseParser<T> implements ParserApi<T> {

}
