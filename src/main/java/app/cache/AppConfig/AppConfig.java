/*
 * Fixed set of result codes, each carrying an int code; the numbers are not contiguous and include
 * 0 and negatives, so match on code rather than ordinal.
 */
package app.cache.AppConfig;

public enum AppConfig {
    CODE_SUCCESS(1),//数据返回成功
    CODE_NO_NETWORK(2), //网络不可用

    CODE_UN_KNOW(3), //其他

    CODE_RESPONSE_NOT_OK(5),
    CODE_RESPONSE_SERVICE_ERROR(6), //服务器返回异常

    CODE_REQUEST_ERROR(44005), //请求过程中发生错误

    CODE_PAGE_SIZE_ERROR(-1000), //针对分页参数错误的情况
    CODE_DATA_NULL(0) //加载到的数据为空

    ;

    public int code;

    AppConfig(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Builds a new array on each call, listing all eight constants in declaration order.
     */
    public static final AppConfig[] allValues() {
        return new AppConfig[]{CODE_SUCCESS, CODE_NO_NETWORK, CODE_UN_KNOW, CODE_RESPONSE_NOT_OK,
                CODE_RESPONSE_SERVICE_ERROR, CODE_REQUEST_ERROR, CODE_PAGE_SIZE_ERROR, CODE_DATA_NULL};
    }
}
