/*
 * Stops a SwipeRefreshLayout from taking a gesture once it turns horizontal, so sideways drags
 * reach the children. onInterceptTouchEvent records the down point and compares each move with it
 * and the touch slop. It keeps isHorizontalMove set until the gesture ends. Every other case goes
 * to the parent's interception, and an exception there counts as not intercepted.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DragAwareSwipeRefreshLayout extends SwipeRefreshLayout {

   public boolean isHorizontalMove;

   public float downX;

   public float downY;

   /**
    * Scaled touch slop in pixels; movement below it is not treated as a drag.
    */
   public int touchSlop;


   public DragAwareSwipeRefreshLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      switch (ev.getAction()) {
         case MotionEvent.ACTION_DOWN:
            this.isHorizontalMove = false;
            this.downX = ev.getX();
            this.downY = ev.getY();
            break;
         case MotionEvent.ACTION_MOVE:
            // once a horizontal drag is detected, leave the gesture to the children
            if (this.isHorizontalMove) {
               return false;
            }
            float x = ev.getX();
            float y = ev.getY();
            float deltaY = y - this.downY;
            int sign;
            if (deltaY < 0.0F) {
               sign = -1;
            } else if (deltaY == 0.0F) {
               sign = 0;
            } else {
               sign = 1;
            }


            float absX = Math.abs(x - this.downX);
            float absY = Math.abs(y - this.downY);
            boolean horizontal;
            // Horizontal only past the slop and when sideways distance beats vertical; with slop
            // 8, dx 20 and dy 5 is horizontal, dx 20 and dy 25 is not.
            if (absX > touchSlop && absX > absY) {
               horizontal = true;
            } else {
               horizontal = false;
            }

            if (horizontal) {
               this.isHorizontalMove = true;
               return false;
            }
            break;
         // Up and cancel end the gesture, so the next one starts undecided.
         case MotionEvent.ACTION_UP:
            this.isHorizontalMove = false;
            break;
         case MotionEvent.ACTION_CANCEL:
            this.isHorizontalMove = false;
      }

      boolean intercepted;
      try {
         intercepted = super.onInterceptTouchEvent(ev);
      } catch (Exception e) {
         intercepted = false;
      }

      return intercepted;
   }

}
