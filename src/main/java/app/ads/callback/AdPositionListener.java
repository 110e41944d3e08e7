/*
 * Callback contract reporting a placement's change through a single integer strategy code.
 */
package app.ads.callback;

/** 广告位置变更回调接口。 */
public interface AdPositionListener {
	void onPositionChanged(int strategyCode);
}
