package app.camera.order;

/**
 * Static entry points; calling either method has no side effects.
 */
public class ParamChecks {
    public static void checkParams(String channelId, String goodsId) {
    }

    public static void report(Throwable e) {
    }
}
