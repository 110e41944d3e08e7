/*
 * Callback that receives a status constant and a typed result separately.
 */
package app.cache.EventTracker.AppConfig;

/**
 * 回调对象, 接收状态和结果.
 */
public interface AppConfig<R> {
    void onStatus(app.cache.AppConfig.AppConfig status);
    void onResult(R result, boolean onlyEmit);
}
