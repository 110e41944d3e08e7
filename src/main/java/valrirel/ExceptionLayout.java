/*
 * Shows a full-area status overlay that switches between a loading indicator and several
 * icon-plus-message states, and hides itself once data is ready. The states are error, empty,
 * empty without retry, no network and an extra configurable state. The constructor reads styled
 * attributes into fields, inflates the child views and applies sizes and colors, and the show
 * methods read those fields later. Callers drive it through setLayoutState directly, or by feeding
 * load states to onChanged, which maps each one to a layout state. Only setLayoutState records
 * currentState, and taps on the retry view go to the registered reload listener.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import AppHolder.Navigation.DeepLinkRouter.R;
import AppHolder.Navigation.DeepLinkRouter.BaseView;
import kotlin.NoWhenBranchMatchedException;

/**
 * Acts as its own click listener for the retry view and as an observer of load states, so a caller
 * can register it on a LiveData without an adapter.
 */
public final class ExceptionLayout extends FrameLayout implements View.OnClickListener, Observer<BaseView.State.LoadState> {

   /**
    * Drawable resource ids shown as the icon background for each state; expendIcon defaults to 0,
    * which leaves the extend state with no icon background.
    */
   public int errorIcon;
   public int emptyIcon;
   public int noNetIcon;
   public int expendIcon;
   /**
    * Icon size in pixels; it is applied to the icon only when both values are non-zero.
    */
   public int iconWidth;
   public int iconHeight;
   /**
    * String resource ids for the description in each state; expendDesc defaults to 0, which makes
    * showExtend clear the text.
    */
   public int emptyDesc;
   public int errorDesc;
   public int noNetDesc;
   public int expendDesc;
   /**
    * Decides whether the retry view stays visible in the extend state.
    */
   public boolean expendRetry;
   public boolean centerLoading;
   /**
    * When false, the icon is hidden in every non-loading state, though its background is still
    * assigned.
    */
   public boolean hasIcon = true;
   /**
    * Stays null until the first setLayoutState call, and only that method updates it.
    */
   public LayoutState currentState;
   public TextView retryView;
   /**
    * Child views found in the inflated layout; each may be null if the layout lacks that id, so
    * every use is null-checked.
    */
   public CircleProgressBar refreshLayout;
   public ImageView iconView;
   public TextView descView;
   public ReloadListener reloadListener;

   public ExceptionLayout(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   /**
    * Attribute values are read in full and the array is recycled before inflation, because a
    * TypedArray must not be read after recycle.
    */
   public ExceptionLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExceptionLayout, defStyleAttr, 0);
        errorIcon = typedArray.getResourceId(R.styleable.ExceptionLayout_icon_error, R.drawable.icon_g_error);
        emptyIcon = typedArray.getResourceId(R.styleable.ExceptionLayout_icon_empty, R.drawable.icon_g_empty);
        noNetIcon = typedArray.getResourceId(R.styleable.ExceptionLayout_icon_no_net, R.drawable.icon_g_no_net);
        // A missing attribute yields 0 here, unlike the other icons, which fall back to built-in
        // drawables.
        expendIcon = typedArray.getResourceId(R.styleable.ExceptionLayout_icon_expend, 0);
        iconWidth = typedArray.getDimensionPixelSize(R.styleable.ExceptionLayout_icon_width, getResources().getDimensionPixelSize(R.dimen.exception_icon_width));
        iconHeight = typedArray.getDimensionPixelSize(R.styleable.ExceptionLayout_icon_height, getResources().getDimensionPixelSize(R.dimen.exception_icon_height));
        emptyDesc = typedArray.getResourceId(R.styleable.ExceptionLayout_desc_empty_txt, R.string.community_no_data);
        errorDesc = typedArray.getResourceId(R.styleable.ExceptionLayout_desc_error_txt, R.string.store_load_failed);
        noNetDesc = typedArray.getResourceId(R.styleable.ExceptionLayout_desc_no_net_txt, R.string.no_network);
        expendDesc = typedArray.getResourceId(R.styleable.ExceptionLayout_desc_expend_txt, 0);
        expendRetry = typedArray.getBoolean(R.styleable.ExceptionLayout_expend_retry, false);
        centerLoading = typedArray.getBoolean(R.styleable.ExceptionLayout_center_loading, false);
        hasIcon = typedArray.getBoolean(R.styleable.ExceptionLayout_has_icon, true);
      // These values are kept in locals rather than fields because they are applied once below and
      // not needed by the show methods.
      int colorValue = typedArray.getColor(R.styleable.ExceptionLayout_desc_text_color, ContextCompat.getColor(context, R.color.exception_text_grey_color));
      int descTextSize = typedArray.getDimensionPixelSize(R.styleable.ExceptionLayout_desc_text_size, getResources().getDimensionPixelSize(R.dimen.exception_text_size));
      // Stays null when the attribute is absent, and then the inflated layout's own retry text is
      // kept.
      CharSequence text = typedArray.getText(R.styleable.ExceptionLayout_retry_text);
      int colorInt = typedArray.getColor(R.styleable.ExceptionLayout_retry_text_color, ContextCompat.getColor(context, R.color.exception_text_grey_color));
      int retryTextSize = typedArray.getDimensionPixelSize(R.styleable.ExceptionLayout_retry_text_size, getResources().getDimensionPixelSize(R.dimen.exception_text_size));
      int retryBackground = typedArray.getResourceId(R.styleable.ExceptionLayout_retry_background, 0);
      int dimension = typedArray.getDimensionPixelSize(R.styleable.ExceptionLayout_retry_margin_top, getResources().getDimensionPixelSize(R.dimen.exception_retry_margin_top));
      typedArray.recycle();
      // Inflating with this view as the root attaches the children directly, so the findViewById
      // calls below search them.
      LayoutInflater.from(context).inflate(R.layout.view_exception_layout, this);
        retryView = findViewById(R.id.tv_reload);
        refreshLayout = findViewById(R.id.refresh_layout);
        iconView = findViewById(R.id.img_icon);
        descView = findViewById(R.id.tv_desc);
      if (retryView != null) {
          retryView.setOnClickListener(this);
      }
      // The icon's existing layout params are changed in place; a zero width or height leaves both
      // dimensions as the layout defines them.
      if (iconWidth != 0 && iconHeight != 0) {
        ViewGroup.LayoutParams layoutParams = iconView == null ? null : iconView.getLayoutParams();
          if (layoutParams != null) {
              layoutParams.width = iconWidth;
          }
        ViewGroup.LayoutParams layoutParams2 = iconView == null ? null : iconView.getLayoutParams();
          if (layoutParams2 != null) {
              layoutParams2.height = iconHeight;
          }
      }
      // A color of 0, which is fully transparent black, counts as unset and leaves the layout's
      // text color.
      if (colorValue != 0 && descView != null) {
          descView.setTextColor(colorValue);
      }
      if (descTextSize != 0 && descView != null) {
          // The size is already in pixels, so it is applied as PX to avoid scaling twice; for
          // example 14sp at a scale of 3 gives 42px, which would become 126px if set as sp.
          descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) descTextSize);
      }
      if (text != null && retryView != null) {
          retryView.setText(text);
      }
      if (colorInt != 0 && retryView != null) {
          retryView.setTextColor(colorInt);
      }
      if (retryTextSize != 0 && retryView != null) {
          retryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) retryTextSize);
      }
      if (retryBackground != 0 && retryView != null) {
          retryView.setBackgroundResource(retryBackground);
      }
      // The top margin is applied only when the retry view sits in a LinearLayout, the only params
      // type that is cast here.
      if (dimension != 0 && retryView != null) {
        ViewGroup.LayoutParams layoutParams3 = retryView.getLayoutParams();
          if (layoutParams3 != null && layoutParams3 instanceof LinearLayout.LayoutParams) {
              ((LinearLayout.LayoutParams) layoutParams3).topMargin = dimension;
          }
      }
      // Inside this FrameLayout subclass, LayoutParams means FrameLayout params, so the loading
      // view is centered and its top margin cleared only when it is a direct child.
      if (centerLoading && refreshLayout != null) {
        ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
          if (layoutParams != null && layoutParams instanceof LayoutParams) {
            LayoutParams layoutParams5 = (LayoutParams) layoutParams;
              layoutParams5.gravity = Gravity.CENTER;
              layoutParams5.topMargin = 0;
          }
      }
   }

    /**
     * Reflects only the last setLayoutState call; calling a show method directly leaves it
     * unchanged.
     */
    public final LayoutState getCurrentState() {
        return currentState;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Only the retry view registers this listener, and with no reload listener set a tap does
        // nothing.
        if (v.getId() == R.id.tv_reload) {
            ReloadListener listener = reloadListener;
            if (listener != null) {
                listener.onReload();
            }
        }
    }

    public final void setReloadOnclickListener(ReloadListener reloadOnclickListener) {
        reloadListener = reloadOnclickListener;
    }

    /**
     * Each state runs its show method before currentState is written; a null argument throws from
     * the switch, so currentState is then left as it was.
     */
    public final void setLayoutState(LayoutState layoutState) {
        switch (layoutState) {
            case LOADING:
                showLoading();
                break;
            case ERROR:
                showError();
                break;
            case NO_NET:
                showNoNet();
                break;
            case EMPTY:
                showEmpty();
                break;
            case EMPTY_NO_TRY:
                showEmptyNoTry();
                break;
            case EXTEND:
                showExtend();
                break;
            // The data state hides the loading indicator and then collapses the whole overlay with
            // GONE, so the underlying content takes its space.
            case DATA:
                if (refreshLayout != null) {
                    refreshLayout.hide();
                }
                setVisibility(View.GONE);
                break;
            default:
        }
        currentState = layoutState;
    }

   /**
    * The non-loading show methods share one pattern: make the overlay visible, hide the loading
    * view, show the icon if hasIcon allows and show the description, then set that state's text
    * and icon.
    */
   public final void showError() {
      setVisibility(View.VISIBLE);
      CircleProgressBar progressBar;
      if ((progressBar = refreshLayout) != null) {
          progressBar.setVisibility(View.GONE);
      }
      // The progress bar is both set to GONE and told to hide, so its visibility and its own hide
      // logic are updated together.
      if ((progressBar = refreshLayout) != null) {
          progressBar.hide();
      }
      View view;
      if ((view = iconView) != null) {
          view.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
      }
      if ((view = descView) != null) {
          view.setVisibility(View.VISIBLE);
      }
      TextView textView;
      if ((textView = retryView) != null) {
          textView.setVisibility(View.VISIBLE);
      }
      if ((textView = descView) != null) {
          textView.setText(errorDesc);
      }
      // This state centers the description; showEmpty and showEmptyNoTry leave the gravity as it
      // was last set.
      if ((textView = descView) != null) {
          textView.setGravity(Gravity.CENTER);
      }
      ImageView imageView;
      if ((imageView = iconView) != null) {
          imageView.setBackgroundResource(errorIcon);
      }
   }

   /**
    * Keeps the retry view visible so the user can reload an empty result.
    */
   public final void showEmpty() {
      setVisibility(View.VISIBLE);
      CircleProgressBar progressBar;
      if ((progressBar = refreshLayout) != null) {
          progressBar.setVisibility(View.GONE);
      }
      if ((progressBar = refreshLayout) != null) {
          progressBar.hide();
      }
      View view;
      if ((view = iconView) != null) {
          view.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
      }
      if ((view = descView) != null) {
          view.setVisibility(View.VISIBLE);
      }
      TextView textView;
      if ((textView = retryView) != null) {
          textView.setVisibility(View.VISIBLE);
      }
      if ((textView = descView) != null) {
          textView.setText(emptyDesc);
      }
      ImageView imageView;
      if ((imageView = iconView) != null) {
          imageView.setBackgroundResource(emptyIcon);
      }
   }

   /**
    * Same as showEmpty except that the retry view is hidden, so no reload is offered.
    */
   public final void showEmptyNoTry() {
      setVisibility(View.VISIBLE);
      CircleProgressBar progressBar;
      if ((progressBar = refreshLayout) != null) {
          progressBar.setVisibility(View.GONE);
      }
      if ((progressBar = refreshLayout) != null) {
          progressBar.hide();
      }
      View view;
      if ((view = iconView) != null) {
          view.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
      }
      if ((view = descView) != null) {
          view.setVisibility(View.VISIBLE);
      }
      TextView textView;
      if ((textView = retryView) != null) {
          textView.setVisibility(View.GONE);
      }
      if ((textView = descView) != null) {
          textView.setText(emptyDesc);
      }
      ImageView imageView;
      if ((imageView = iconView) != null) {
          imageView.setBackgroundResource(emptyIcon);
      }
   }

    /**
     * Same steps as showError, but with the no-network text and icon.
     */
    public final void showNoNet() {
        setVisibility(View.VISIBLE);
        CircleProgressBar progressBar;
        if ((progressBar = refreshLayout) != null) {
            progressBar.setVisibility(View.GONE);
        }
        if ((progressBar = refreshLayout) != null) {
            progressBar.hide();
        }
        View view;
        if ((view = iconView) != null) {
            view.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        }
        if ((view = descView) != null) {
            view.setVisibility(View.VISIBLE);
        }
        TextView textView;
        if ((textView = retryView) != null) {
            textView.setVisibility(View.VISIBLE);
        }
        if ((textView = descView) != null) {
            textView.setText(noNetDesc);
        }
        if ((textView = descView) != null) {
            textView.setGravity(Gravity.CENTER);
        }
        ImageView imageView;
        if ((imageView = iconView) != null) {
            imageView.setBackgroundResource(noNetIcon);
        }
    }

    /**
     * The loading view is made visible and shown, while the icon, description and retry view are
     * all hidden, so only the indicator remains.
     */
    public final void showLoading() {
        setVisibility(View.VISIBLE);
        View view;
        if ((view = refreshLayout) != null) {
            view.setVisibility(VISIBLE);
        }
        CircleProgressBar progressBar;
        if ((progressBar = refreshLayout) != null) {
            progressBar.show();
        }
        if ((view = iconView) != null) {
            view.setVisibility(GONE);
        }
        if ((view = descView) != null) {
            view.setVisibility(GONE);
        }
        if ((view = retryView) != null) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Built from optional attributes: text, icon and retry visibility all come from the expend
     * settings read in the constructor.
     */
    public final void showExtend() {
        setVisibility(View.VISIBLE);
        CircleProgressBar progressBar;
        if ((progressBar = refreshLayout) != null) {
            progressBar.setVisibility(View.GONE);
        }
        if ((progressBar = refreshLayout) != null) {
            progressBar.hide();
        }
        View view;
        if ((view = iconView) != null) {
            view.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        }
        if ((view = descView) != null) {
            view.setVisibility(View.VISIBLE);
        }
        TextView textView;
        if ((textView = descView) != null) {
            // With expendDesc at 0 the text is set to null, which clears any message left from an
            // earlier state.
            textView.setText(expendDesc != 0 ? getResources().getText(expendDesc) : null);
        }
        ImageView imageView;
        if ((imageView = iconView) != null) {
            // With expendIcon at 0 this passes 0, which removes any background left from an
            // earlier state.
            imageView.setBackgroundResource(expendIcon);
        }
        // The retry view's visibility is set both ways here, so nothing is carried over from the
        // previous state.
        if (expendRetry) {
            if ((textView = retryView) != null) {
                textView.setVisibility(VISIBLE);
            }
        } else if ((textView = retryView) != null) {
                textView.setVisibility(GONE);
        }
    }

    @Override
    public final void onChanged(BaseView.State.LoadState loadState) {
        // A null load state is ignored, so the overlay and currentState keep their current values.
        if (loadState == null) {
            return;
        }

        LayoutState state;
        switch (loadState) {
            case LOADING: {
                state = LayoutState.LOADING;
                break;
            }
            case EMPTY: {
                state = LayoutState.EMPTY;
                break;
            }
            case EMPTY_NO_TRY: {
                state = LayoutState.EMPTY_NO_TRY;
                break;
            }
            case ERROR: {
                state = LayoutState.ERROR;
                break;
            }
            case NO_NET: {
                state = LayoutState.NO_NET;
                break;
            }
            // A completed load maps to DATA, which hides the overlay; no load state maps to
            // EXTEND, so that state has to be set through setLayoutState.
            case COMPLETE: {
                state = LayoutState.DATA;
                break;
            }
            // Any load state without a branch above throws instead of leaving the overlay
            // unchanged.
            default:
                throw new NoWhenBranchMatchedException();
        }
        setLayoutState(state);
    }

    public enum LayoutState {
        LOADING,
        EMPTY,
        EMPTY_NO_TRY,
        ERROR,
        NO_NET,
        DATA,
        EXTEND
    }

    public interface ReloadListener {
        void onReload();
    }
}
