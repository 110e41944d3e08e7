/*
 * Contract for a request that can be run or turned back into a builder.
 */
package account.login.api;

public interface ApiCall<T> {
    void execute();
    RequestBuilder2<T> toBuilder();
}
