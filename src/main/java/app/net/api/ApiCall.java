/*
 * Abstract request builder that holds the response parser together with the call's state: key,
 * value, count, login step, callback and a list of functions, all as public fields that subclasses
 * and callers fill in.
 */
package app.net.api;

import java.util.List;

import account.login.api.LoginStep;
import app.account.core.net.api.ParserApi;
import account.login.api.RequestBuilder2;
import account.login.api.RequestCallback;
import account.login.api.ThrowingFunction;

public abstract class ApiCall<T> implements RequestBuilder2<T> {

    public ApiCall(ParserApi parser) {
        this.responseParser = parser;
    }

    public String key;

    public T value;

    public int count;

    public LoginStep step;

    public RequestCallback callback;

    public List<ThrowingFunction> functions;

    public ParserApi responseParser;
}
