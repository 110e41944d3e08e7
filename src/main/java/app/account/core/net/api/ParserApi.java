package app.account.core.net.api;

import account.login.api.LoginStep;

/** Turns a response body into the request's result, or fails with the server's code. */
public interface ParserApi<T> extends LoginStep<T> {
}
