package app.camera.order;

/**
 * Static entry points; calling any of them has no side effects.
 */
public class ParamChecks {
    public static void checkParams(String channelId, String goodsId) {
    }

    public static void report(Throwable e) {
    }

    public static void reportInvalid(String tag, String message) {
    }
}
