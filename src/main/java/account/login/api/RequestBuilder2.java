/*
 * Fluent builder that collects a URL, login state, login step, function, callback and retry count,
 * then build() produces an ApiCall.
 */
package account.login.api;

public interface RequestBuilder2<REQUEST> {
    /**
     * 生成请求
     */
    ApiCall build( );

    /**
     * 设置Url
     */
    RequestBuilder2 url(String url);

    RequestBuilder2 isLogined(REQUEST request);

    RequestBuilder2 loginStep(LoginStep step);

    /*
     * 附加function
     */
    RequestBuilder2 function(ThrowingFunction function);

    /**
     * 添加Callback
     */
    RequestBuilder2 callback(RequestCallback callback);

    /**
     * 设置重试次数
     */
    RequestBuilder2 retry(int retry);
}
