/*
 * Single step taking a flag and URL, returning T or throwing ApiException.
 */
package account.login.api;

import app.net.api.ApiException;

public interface LoginStep<T> {
    T process(boolean isEndure,String requireUrl) throws ApiException;
}
