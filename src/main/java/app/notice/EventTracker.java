package app.notice;

/**
 * 事件接口
 */
public interface EventTracker {
}
