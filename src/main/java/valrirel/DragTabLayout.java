/*
 * A TabLayout that tells horizontal swipes apart from vertical drags and passes vertical drags on
 * to a nested scrolling parent. dispatchTouchEvent records the down point and resets the scrolled
 * and handled flags. On each move it asks canHorizontalDrag, then isVerticalDrag, which kind of
 * gesture this is, and whichever passes first claims the rest of the gesture. Vertical drags go
 * through scrollFromTouch, which uses the lazily created NestedScrollingChildHelper. An up or
 * cancel event then stops the nested scroll.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.NestedScrollingChildHelper;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DragTabLayout  extends TabLayout {

	public static final boolean DEBUG = false;

	/**
	 * Pixel distance a finger must move before a gesture counts as a drag.
	 */
	public final int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();

	/**
	 * True once a vertical drag has been passed to the parent during the current gesture.
	 */
	public boolean scrolled;

	/**
	 * True once the current gesture has been judged horizontal.
	 */
	public boolean handled;

	public float downX;

	public float downY;

	public NestedScrollingChildHelper scrollingChildHelper;

	public DragTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setNestedScrollingEnable(true);
		this.setTabRippleColor(null);
	}

	// Default-argument constructor: bit 2 clears attrs, bit 4 resets defStyleAttr to 0.
	public DragTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
		this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
	}

	public DragTabLayout(Context context, AttributeSet attrs) {
		// Mask 4 resets defStyleAttr to 0 and keeps attrs.
		this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
	}

	/**
	 * Creates the helper, bound to this view, on first use and reuses it afterwards.
	 */
	private final NestedScrollingChildHelper getScrollingChildHelper() {
		NestedScrollingChildHelper helper;
		if (this.scrollingChildHelper == null) {
			helper = new NestedScrollingChildHelper(this);
			this.scrollingChildHelper = helper;
		}

		helper = this.scrollingChildHelper;
		return helper;
	}

	private final void setNestedScrollingEnable(boolean enabled) {
		this.getScrollingChildHelper().setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = ev.getX();
				this.downY = ev.getY();
				this.scrolled = false;
				this.handled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float vDelta = ev.getY() - this.downY;
				float hDelta = ev.getX() - this.downX;
				// When neither test matches, the move returns the scrolled flag and is not passed
				// to TabLayout, so small moves inside the slop are withheld from the tabs.
				boolean consumed = this.scrolled;
				if (this.canHorizontalDrag(vDelta, hDelta)) {
					if (DEBUG) {
						Log.d("DragTabLayout", "canHorizontalDrag");
					}

					this.handled = true;
					// Horizontal moves reach TabLayout's own handling, but dispatchTouchEvent
					// still returns false for them.
					super.dispatchTouchEvent(ev);
					consumed = false;
				} else if (this.isVerticalDrag(vDelta, hDelta)) {
					// downY moves by the distance passed after each scroll, so each move passes
					// only the distance since the previous scroll and no fraction is lost.
					this.scrollFromTouch((int) vDelta);
					this.downY += (int) vDelta;
					consumed = true;
				}

				return consumed;
			case MotionEvent.ACTION_UP:
				// After a vertical drag, the up event ends the nested scroll and is not passed to
				// TabLayout.
				if (this.scrolled) {
					this.getScrollingChildHelper().stopNestedScroll(0);
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (this.scrolled) {
					this.getScrollingChildHelper().stopNestedScroll(0);
				}
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
		return this.getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
				offsetInWindow, type);
	}

	public final boolean canHorizontalDrag(float vDelta, float hDelta) {
		if (this.scrolled) {
			return false;
		} else {
			boolean horizontal;
			// Needs the horizontal distance to pass the slop and half of it to exceed the vertical
			// distance. With slop 8, hDelta 30 and vDelta 10 counts as horizontal (15 > 10), but
			// vDelta 20 does not.
			if (Math.abs(hDelta) > touchSlop && 0.5F * Math.abs(hDelta) > Math.abs(vDelta)) {
				horizontal = true;
			} else {
				horizontal = false;
			}

			// Once handled is set, the gesture stays horizontal until the next down event.
			if (this.handled || horizontal) {
				return true;
			}

			return false;
		}
	}

	public final boolean beginNestedScroll(int axes, int type) {
		return this.getScrollingChildHelper().startNestedScroll(axes, type);
	}

	public final void scrollFromTouch(int delta) {
		// Runs on every vertical move, not only the first.
		this.beginNestedScroll(2 /* vertical */, 0);
		// pass the drag distance on to the nested scrolling parent
		this.dispatchNestedScroll(0, 0, 0, -delta, null, 0);

		// Once set, isVerticalDrag skips its slop test and canHorizontalDrag returns false.
		this.scrolled = true;
	}

	public final boolean isVerticalDrag(float vDelta, float hDelta) {
		boolean alreadyScrolled = this.scrolled;

		if (!alreadyScrolled) {
			boolean vertical;
			// Here the vertical distance only has to exceed the slop and the horizontal distance.
			// With slop 8, vDelta 20 and hDelta 10 counts as vertical.
			if (Math.abs(vDelta) > touchSlop && Math.abs(vDelta) > Math.abs(hDelta)) {
				vertical = true;
			} else {
				vertical = false;
			}

			if (!vertical) {
				return false;
			}

		}
		// After scrolling has begun, every later move counts as vertical, whatever its direction.
		return true;
	}
}
