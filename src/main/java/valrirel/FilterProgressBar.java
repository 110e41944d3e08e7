/*
 * Builds a slider widget from an inflated layout: a ProgressSlider plus a floating bubble that
 * shows the current value. The constructor reads styled attributes, passes type, max and initial
 * progress to the slider, sizes it from the screen width, and registers show and hide callbacks on
 * a Layer. initSeekBar then wires the slider's change and touch callbacks. These move the bubble,
 * rewrite its text, pass integer progress to the optional StringDecoder listener, and queue or
 * cancel delayed messages on the Layer. Each view is found by id, and a missing view is skipped
 * without error.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.filter.camera.lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.base.DisplayUtils;
import app.camera.common.module.camera.progress.Layer;
import app.camera.common.module.camera.progress.StringDecoder;

public final class FilterProgressBar extends LinearLayout {
  public final float screenWidth;
  /**
   * Slider height in pixels, set to 12% of the screen width; for example 1080 px gives 129.6,
   * which the constructor truncates to 129 when it sets the slider's layout height.
   */
  public final float bubbleHeight;
  public float maxValue;
  public int progressType;
  /**
   * Optional receiver of progress and touch events; every call site checks it for null first.
   */
  public StringDecoder progressListener;
  /**
   * When false, every visibility update on the bubble sets GONE. When true, the show action makes
   * the bubble VISIBLE and the hide action makes it INVISIBLE.
   */
  public boolean hideBubble;
  public Layer handler;

  public final StringDecoder getProgressListener() {
    return progressListener;
  }

  public final void setProgressListener(StringDecoder value) {
    progressListener = value;
  }

  public FilterProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // These defaults must be set before the attributes are read, because they are the fallback
    // values when the attributes are absent.
    maxValue = 100.0F;
    hideBubble = true;
    screenWidth = app.common.core.main.DisplayUtils.getScreenWidth(context);
    bubbleHeight = screenWidth * 0.12F;
    Layer bubbleHandler = new Layer();
    final class HideBubbleAction extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            this.updateVisibility();
            return kotlin.Unit.INSTANCE;
         }

         public final void updateVisibility() {
            FrameLayout bubbleView = (FrameLayout)FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            if (bubbleView != null) {
               // 4 is INVISIBLE and 8 is GONE.
               bubbleView.setVisibility(FilterProgressBar.this.hideBubble ? 4 : 8);
            }
         }

         HideBubbleAction() {
            super(0);
         }
      }
      bubbleHandler.setHideAction(new HideBubbleAction());
      final class ShowBubbleAction extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            this.updateVisibility();
            return kotlin.Unit.INSTANCE;
         }

         public final void updateVisibility() {
            FrameLayout bubbleView = (FrameLayout)FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
            if (bubbleView != null) {
               // 0 is VISIBLE, so this reveals the bubble only when hideBubble is true.
               bubbleView.setVisibility(FilterProgressBar.this.hideBubble ? 0 : 8);
            }
         }

         ShowBubbleAction() {
            super(0);
         }
      }
      bubbleHandler.setShowAction(new ShowBubbleAction());
      this.handler = bubbleHandler;
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FilterProgressBar);
      // Attributes are read by index into the FilterProgressBar styleable array: index 3 sets the
      // type, 2 the max, 1 the initial progress and 0 the bubble flag.
      this.progressType = attributes.getInt(3, 0);
      this.maxValue = attributes.getFloat(2, this.maxValue);
      float progress = attributes.getFloat(1, 0.0F);
      this.hideBubble = attributes.getBoolean(0, this.hideBubble);
      // The TypedArray is recycled only after all four values have been read out of it.
      attributes.recycle();
      LayoutInflater.from(context).inflate(com.lanlevel.cameraaccts.R.layout.a0m, (ViewGroup)this);
      this.setOrientation(LinearLayout.VERTICAL);
      FrameLayout bubbleView = (FrameLayout)this.findViewById(R.id.fl_bubble_view);
      if (bubbleView != null) {
         // The bubble starts out hidden, INVISIBLE or GONE, until a touch or a delayed message
         // shows it.
         bubbleView.setVisibility(this.hideBubble ? 4 : 8);
      }

      ProgressSlider seekBar = (ProgressSlider)this.findViewById(R.id.filter_seek_bar);
      if (seekBar != null) {
         seekBar.setProgressType(this.progressType);
         seekBar.setMaxValue(this.maxValue);
         seekBar.setCurrentProgress(progress);
         seekBar.getLayoutParams().height = ((int)this.bubbleHeight);
      }

      // Runs after inflation, because it looks up the slider that the layout has just added.
      this.initSeekBar();
   }

   /**
    * These static accessors give the local callback classes in initSeekBar access to the bar's
    * state.
    */
   public static final float getMaxValue(FilterProgressBar bar) {
      return bar.maxValue;
   }

   public static final Layer getHandler(FilterProgressBar bar) {
      return bar.handler;
   }

   public static final boolean isHideBubble(FilterProgressBar bar) {
      return bar.hideBubble;
   }

   public static final float dpToPx(FilterProgressBar bar, float dp) {
      return bar.dpToPx(dp);
   }

   public static final int getProgressType(FilterProgressBar bar) {
      return bar.progressType;
   }

   public final void setProgress(float progress) {
      ProgressSlider seekBar = (ProgressSlider)this.findViewById(R.id.filter_seek_bar);
      if (seekBar != null) {
         seekBar.setCurrentProgress(progress);
      }

   }

   public final void setFilterBackground(int res) {
      ProgressSlider seekBar = (ProgressSlider)this.findViewById(R.id.filter_seek_bar);
      if (seekBar != null) {
         seekBar.setBackground(res);
      }

   }

   /**
    * Cancels any pending messages 101 and 100, then queues 101 after 300 ms and 100 after 1000 ms,
    * so repeated calls restart both timers instead of stacking them.
    */
   public final void scheduleHide() {
      this.handler.removeMessages(100);
      this.handler.removeMessages(101);
      this.handler.sendEmptyMessageDelayed(101, 300L);
      this.handler.sendEmptyMessageDelayed(100, 1000L);
   }

   public final void resetBackground() {
      ProgressSlider seekBar = (ProgressSlider)this.findViewById(R.id.filter_seek_bar);
      if (seekBar != null) {
         seekBar.setBackground(com.lanlevel.cameraaccts.R.color.c4);
      }

   }

   public final void setActiveBackground() {
      ProgressSlider seekBar = (ProgressSlider)this.findViewById(R.id.filter_seek_bar);
      if (seekBar != null) {
         seekBar.setBackground(com.lanlevel.cameraaccts.R.color.cu);
      }

   }

   /**
    * Stores the type so that later bubble positioning uses the same mode as the slider.
    */
   public final void setProgressBarType(int type) {
      this.progressType = type;
      ProgressSlider seekBar = (ProgressSlider)this.findViewById(R.id.filter_seek_bar);
      if (seekBar != null) {
         seekBar.setProgressType(this.progressType);
      }

   }

   /**
    * If the slider is not in the layout, no callbacks are registered and the bubble never moves.
    */
   public final void initSeekBar() {
      ProgressSlider foundSeekBar = (ProgressSlider)this.findViewById(R.id.filter_seek_bar);
      ProgressSlider seekBar;
      if (foundSeekBar != null) {
         seekBar = foundSeekBar;
         final class ProgressChangedAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
               this.onProgressChanged(((Number)value).floatValue());
               return kotlin.Unit.INSTANCE;
            }

            public final void onProgressChanged(float progress) {
               FrameLayout bubbleView = (FrameLayout)FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
               // The bubble is centred on the thumb by subtracting half its width. A bubble that
               // has not been laid out yet has width 0, so the offset is 0; if the bubble view is
               // missing, a 36 dp fallback is used.
               Integer halfWidth = bubbleView == null ? null : bubbleView.getWidth() / 2;
               int bubbleOffset = halfWidth == null ? (int)FilterProgressBar.dpToPx(FilterProgressBar.this, 36.0F) : (int)halfWidth;
               float position;
               float padding;
               // In type 0 the value runs from the left edge. For example, with progress 50, max
               // 100, width 1000 px, density 2 and an offset of 50: 0.5 × (1000 − 16) − 50 = 442,
               // plus 44 px of padding gives a left margin of 486.
               if (FilterProgressBar.getProgressType(FilterProgressBar.this) == 0) {
                  position = progress / FilterProgressBar.getMaxValue(FilterProgressBar.this) * ((float)seekBar.getMeasuredWidth() - FilterProgressBar.dpToPx(FilterProgressBar.this, 8.0F)) - (float)bubbleOffset;
                  padding = FilterProgressBar.dpToPx(FilterProgressBar.this, 22.0F);
               } else {
                  // Any other type runs from the centre, so negative progress moves the bubble
                  // left. With the same numbers: 500 + 0.5 × (500 − 12) − 50 = 694, plus 40 px
                  // gives 734. Half the width uses integer division.
                  position = (float)(seekBar.getMeasuredWidth() / 2) + progress / FilterProgressBar.getMaxValue(FilterProgressBar.this) * ((float)(seekBar.getMeasuredWidth() / 2) - FilterProgressBar.dpToPx(FilterProgressBar.this, 6.0F)) - (float)bubbleOffset;
                  padding = FilterProgressBar.dpToPx(FilterProgressBar.this, 20.0F);
               }

               float leftMargin = position + padding;
               FrameLayout paramsView = (FrameLayout)FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
               ViewGroup.LayoutParams currentParams = paramsView == null ? null : paramsView.getLayoutParams();
               ViewGroup.LayoutParams marginCandidate;
               if (currentParams instanceof ViewGroup.MarginLayoutParams) {
                  marginCandidate = currentParams;
               } else {
                  marginCandidate = null;
               }

               ViewGroup.MarginLayoutParams bubbleParams = (ViewGroup.MarginLayoutParams)marginCandidate;
               if (bubbleParams == null) {
                  // When the current params are not margin params, new wrap-content params are
                  // used, and only their left margin is set.
                  bubbleParams = new ViewGroup.MarginLayoutParams(-2, -2);
               }

               bubbleParams.setMargins((int)leftMargin, bubbleParams.topMargin, bubbleParams.rightMargin, bubbleParams.bottomMargin);
               FrameLayout targetView = (FrameLayout)FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
               if (targetView != null) {
                  FrameLayout bubble = targetView;
                  TextView progressText = (TextView)bubble.findViewById(R.id.tv_bubble_progress);
                  if (progressText != null) {
                     // The cast truncates toward zero, so 49.9 shows as "49". The listener
                     // receives the same truncated value.
                     progressText.setText((CharSequence)String.valueOf((int)progress));
                  }

                  bubble.setLayoutParams(bubbleParams);
               }

               StringDecoder listener = FilterProgressBar.this.getProgressListener();
               if (listener != null) {
                  listener.onProgressChanged((int)progress);
               }

            }

            ProgressChangedAction() {
               super(1);
            }
         }
         seekBar.setProgressChanged(new ProgressChangedAction());
         final class StartTrackingAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               this.invokeBody();
               return kotlin.Unit.INSTANCE;
            }

            public final void invokeBody() {
               // Cancels the pending message 100 that a previous stop queued, then shows the
               // bubble directly for the new drag.
               FilterProgressBar.getHandler(FilterProgressBar.this).removeMessages(100);
               FrameLayout bubbleView = (FrameLayout)FilterProgressBar.this.findViewById(R.id.fl_bubble_view);
               if (bubbleView != null) {
                  bubbleView.setVisibility(FilterProgressBar.this.hideBubble ? 0 : 8);
               }

               StringDecoder listener = FilterProgressBar.this.getProgressListener();
               if (listener != null) {
                  listener.onStartTrackingTouch();
               }

            }

            StartTrackingAction() {
               super(0);
            }
         }
         seekBar.setStartTrackingTouch(new StartTrackingAction());
         final class StopTrackingAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
               this.onStopTracking(((Number)value).floatValue());
               return kotlin.Unit.INSTANCE;
            }

            public final void onStopTracking(float progress) {
               FilterProgressBar.getHandler(FilterProgressBar.this).removeMessages(100);
               // Restarts the 1000 ms delay for message 100 each time a drag ends, so only the
               // latest release has one pending.
               FilterProgressBar.getHandler(FilterProgressBar.this).sendEmptyMessageDelayed(100, 1000L);
               StringDecoder listener = FilterProgressBar.this.getProgressListener();
               if (listener != null) {
                  listener.onStopTrackingTouch((int)progress);
               }

            }

            StopTrackingAction() {
               super(1);
            }
         }
         seekBar.setStopTrackingTouch(new StopTrackingAction());
      }

   }

   /**
    * Converts using this view's own context.
    */
   public final float dpToPx(float dp) {
      Context context = this.getContext();
      return DisplayUtils.dpToPx(context, dp);
   }
}
