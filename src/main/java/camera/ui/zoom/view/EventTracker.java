/*
 * A zoom control panel that wires a seek bar, two mode icons, a reset button and a close button to
 * a ZoomContract operation, calling it only when operation is non-null. Inflation looks up the
 * views, attaches listeners, starts the bar at 50 and selects the second icon. A wider touch area
 * re-targets nearby touches onto the seek bar. The title comes from pageState, either at inflation
 * or later through setState.
 */
package camera.ui.zoom.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.ui.page.model.PageState;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import camera.ui.contract.ZoomContract;
import app.ui.base.DisplayUtils;

public class EventTracker extends BasePage<ZoomContract>
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
  public View resetButton;
  public View closeButton;
  public TextView textView;
  public ImageView modeOneIcon;
  public ImageView modeTwoIcon;
  public View touchArea;

  @Override
  public int getLayoutId() {
    return R.layout.a3j;
  }

  @Override
  public void onViewInflated() {
    closeButton = contentView.findViewById(R.id.jf);
    resetButton = contentView.findViewById(R.id.anq);
    textView = contentView.findViewById(R.id.b1_);
    modeTwoIcon = contentView.findViewById(R.id.a2x);
    modeOneIcon = contentView.findViewById(R.id.a2v);
    resetButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    modeTwoIcon.setOnClickListener(this);
    modeOneIcon.setOnClickListener(this);
    final SeekBar seekBar = contentView.findViewById(R.id.aea);
    seekBar.setOnSeekBarChangeListener(this);

    // setState may run before or after inflation, so the title is applied in both places.
    if (pageState != null) {
      textView.setText(pageState.title);
    }
    // The listener is already attached, so this move from the default reports 50 to operation if
    // it is set.
    seekBar.setProgress(50);
    setIconSelected(modeTwoIcon, true);
    setIconSelected(modeOneIcon, false);
    touchArea = contentView.findViewById(R.id.aoo);
    // Forward touches near the seek bar to it, clamped to its bounds
    touchArea.setOnTouchListener((v, event) -> {
      Rect bounds = new Rect();
      seekBar.getHitRect(bounds);
      // Touches more than 50 px above or below the bar fall through unhandled.
      boolean tooLow = event.getY() < (bounds.top - 50);
      boolean tooHigh = event.getY() > (bounds.bottom + 50);
      if (tooLow || tooHigh) return false;
      // Y is pinned to the bar's vertical centre and x is clamped into its width; with left 100
      // and width 400, a touch at x 30 maps to 0 and one at 700 maps to 400.
      float y = bounds.top + bounds.height() / 2;
      float x = event.getX() - bounds.left;
      if (x < 0) x = 0;
      else if (x > bounds.width()) x = bounds.width();
      MotionEvent hitEvent = MotionEvent.obtain(
          event.getDownTime(),
          event.getEventTime(),
          event.getAction(),
          x, y,
          event.getMetaState()
      );
      boolean handled = seekBar.onTouchEvent(hitEvent);
      // The obtained event comes from a pool, so it is returned once dispatched.
      hitEvent.recycle();
      return handled;
    });
  }

  /**
   * The selected icon is raised by 3 dp and the other is flattened to 0.
   */
  public final void setIconSelected(ImageView target, boolean select) {
    target.setSelected(select);
    target.setElevation(select ? DisplayUtils.dp(contentView.getContext(), 3f) : 0f);
  }

  @Override
  public void setState(PageState state) {
    this.pageState = state;
    if (state != null && textView != null) {
      textView.setText(state.title);
    }
  }

  @Override
  public void onDetach() {
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.jf:
        // Close runs only after the slide-out animation finishes.
        AnimationHelper.slideDownOut(contentView, () -> {
          if (operation != null) operation.close();
        });
        break;
      case R.id.anq:
        if (operation != null) operation.reset();
        break;
      case R.id.a2x:
        setIconSelected(modeTwoIcon, true);
        setIconSelected(modeOneIcon, false);
        // The second icon maps to mode 1 and the first to mode 0.
        if (operation != null) operation.selectMode(1);
        break;
      case R.id.a2v:
        setIconSelected(modeOneIcon, true);
        setIconSelected(modeTwoIcon, false);
        if (operation != null) operation.selectMode(0);
        break;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (operation != null) operation.setProgress(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    if (operation != null) operation.startTracking();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (operation != null) operation.stopTracking();
  }

  @Override
  public void onDestroy() {
    // No callback is passed, so destroying the page never calls close.
    AnimationHelper.slideDownOut(contentView, null);
  }
}
