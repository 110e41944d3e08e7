/*
 * Draws one settings row with an icon, explanation text, optional summary, divider title, red dot,
 * right-hand text and either an arrow or a switch, set up largely from SLPreference attributes in
 * the constructor. The mode attribute is read once into a final field: 0 shows neither control, 1
 * the arrow, 2 the switch. The three switch setters throw IllegalStateException through checkMode
 * in any other mode. Tapping the row toggles the switch, and switch changes pass through an
 * internal listener that recolours the explanation and icon when itemChange is true and then calls
 * the caller's listener. That internal listener is removed on detach and put back on attach.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.kyleduo.switchbutton.SwitchButton;

import app.core.ui.preference.Sticker;
import app.core.ui.preference.Layer;
import app.core.ui.preference.EventTracker;
import app.core.ui.preference.AppConfig;
import app.core.ui.preference.ImageLoader2;

public class SwitchPreferenceView extends RelativeLayout implements View.OnClickListener {
    public ImageView iconView;
    public TextView summaryView;
    public SwitchButton switchButton;
    public View divider;

    /**
     * Fixed in the constructor from the prefer_mode attribute, or 0 in the layout editor;
     * checkMode compares against it.
     */
    public final int mode;
    public ImageView redPoint;
    public ImageView arrowView;
    public TextView dividerTitle;
    public TextView explanationView;
    public View spinner;
    /**
     * The caller's listener, called after the item status is applied; only one is kept at a time.
     */
    public CompoundButton.OnCheckedChangeListener listener;
    public TextView rightText;
    /**
     * When false, switch changes leave the explanation colour and icon tint untouched; direct
     * calls to setItemStatus are unaffected.
     */
    public boolean itemChange = true;
    /**
     * Kept in a field so onAttachedToWindow can reattach the same instance after
     * onDetachedFromWindow clears it.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;

    public SwitchPreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setItemStatusInner(boolean itemStatus) {
        if (!itemChange) {
            return;
        }
        setItemStatus(itemStatus);
    }

    public SwitchPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, Layer.sl_preference, this);
        // In the layout editor the constructor stops after inflating, so every view field stays
        // null and no attributes are read.
        if (isInEditMode()) {
            mode = 0;
            return;
        }
        iconView = findView(this, ImageLoader2.sl_preference_icon);
        explanationView = findView(this, ImageLoader2.sl_preference_explanation);
        summaryView = findView(this, ImageLoader2.sl_preference_summary);
        dividerTitle = findView(this, ImageLoader2.sl_preference_title_divider);
        switchButton = findView(this, ImageLoader2.sl_preference_switch);
        redPoint = findView(this, ImageLoader2.sl_preference_red_point);
        arrowView = findView(this, ImageLoader2.sl_preference_arrow);
        divider = findView(this, ImageLoader2.sl_preference_divider);
        spinner = findView(this, ImageLoader2.spinner);
        rightText = findView(this, ImageLoader2.tv_right_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Sticker.SLPreference);
        // Values other than 0, 1 and 2 are stored as is; setMode then changes nothing and the
        // layout's own visibilities remain.
        mode = typedArray.getInteger(Sticker.SLPreference_prefer_mode, 0);
        setMode(mode);
        itemChange = typedArray.getBoolean(Sticker.SLPreference_prefer_item_change, true);
        Drawable icon = typedArray.getDrawable(Sticker.SLPreference_prefer_icon);
        // With no icon attribute the icon view is hidden. A tint of exactly 0 (transparent black)
        // is treated as no tint.
        if (icon == null) {
            iconView.setVisibility(GONE);
        } else {
            int tintColor = typedArray.getColor(Sticker.SLPreference_prefer_icon_tint, 0);
            if (tintColor != 0) {
                icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
            setIcon(icon);
        }
        String explanation = typedArray.getString(Sticker.SLPreference_prefer_explanation);
        // Called even when the attribute is absent, in which case the explanation text is cleared.
        setExplanation(explanation);
        // -1 marks an unset colour; since -1 equals 0xFFFFFFFF, opaque white given here is ignored
        // too, and the same holds for the summary and right-text colours.
        int explanationColor = typedArray.getColor(Sticker.SLPreference_prefer_explanation_color, -1);
        if (explanationColor != -1) {
            explanationView.setTextColor(explanationColor);
        }
        String summary = typedArray.getString(Sticker.SLPreference_prefer_summary);
        // An empty or missing summary leaves the summary view's visibility as the layout set it.
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
            summaryView.setVisibility(VISIBLE);
        }
        int summaryColor = typedArray.getColor(Sticker.SLPreference_prefer_summary_color, -1);
        if (summaryColor != -1) {
            summaryView.setTextColor(summaryColor);
        }
        String dividerTitleStr = typedArray.getString(Sticker.SLPreference_prefer_divider_title);
        if (!TextUtils.isEmpty(dividerTitleStr)) {
            dividerTitle.setText(dividerTitleStr);
            dividerTitle.setVisibility(VISIBLE);
        }
        boolean showRedPoint = typedArray.getBoolean(Sticker.SLPreference_prefer_showRedPoint, false);
        redPoint.setVisibility(showRedPoint ? VISIBLE : GONE);
        boolean showDivider = typedArray.getBoolean(Sticker.SLPreference_prefer_showDivider, false);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
        boolean showRightText = typedArray.getBoolean(Sticker.SLPreference_prefer_show_right_text, false);
        if (showRightText) {
            rightText.setVisibility(VISIBLE);
            int textColor = typedArray.getColor(Sticker.SLPreference_prefer_right_text_color, -1);
            if (textColor != -1) {
                rightText.setTextColor(textColor);
            }
        }
        // The left drawable and its padding apply whether or not the right text is shown.
        Drawable drawable = typedArray.getDrawable(Sticker.SLPreference_prefer_right_text_drawable_left);
        if (drawable != null) {
            rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            int padding = typedArray.getDimensionPixelSize(Sticker.SLPreference_prefer_right_text_drawable_padding, 0);
            rightText.setCompoundDrawablePadding(padding);
        }
        // Guarded by mode because setChecked throws outside mode 2. switchListener is not attached
        // yet, so this initial state neither recolours the row nor reaches a listener.
        if (mode == 2) {
            boolean checked = typedArray.getBoolean(Sticker.SLPreference_prefer_checked, false);
            setChecked(checked);
        }
        if (mode == 1) {
            // The attribute's drawable is not displayed; its presence only swaps the arrow for
            // sl_icon_arrow tinted with arrow_tint, and without it the layout's arrow stays.
            Drawable arrow = typedArray.getDrawable(Sticker.SLPreference_prefer_arrow);
            if (arrow != null) {
                Drawable drawable2 = ContextCompat.getDrawable(context, EventTracker.sl_icon_arrow);
                if (drawable2 != null) {
                    drawable2.setColorFilter(ContextCompat.getColor(context, AppConfig.arrow_tint), PorterDuff.Mode.SRC_ATOP);
                    arrowView.setImageDrawable(drawable2);
                }
            }
        }
        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // used again.
        typedArray.recycle();
        // Row clicks go to onClick, which toggles the switch in every mode, including when the
        // switch is hidden.
        setOnClickListener(this);
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setItemStatusInner(isChecked);
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        };
        switchButton.setOnCheckedChangeListener(switchListener);
    }

    /**
     * The return type is inferred from the assignment, so a view of another type under that id
     * fails with ClassCastException at the call site.
     */
    public static <T extends View> T findView(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    /**
     * Only the arrow and switch visibilities change; for example mode 1 shows the arrow and hides
     * the switch.
     */
    private void setMode(int mode) {
        if (mode == 1) {
            arrowView.setVisibility(VISIBLE);
            switchButton.setVisibility(GONE);
        } else if (mode == 2) {
            arrowView.setVisibility(GONE);
            switchButton.setVisibility(VISIBLE);
        } else if (mode == 0) {
            arrowView.setVisibility(GONE);
            switchButton.setVisibility(GONE);
        }
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled row no longer dispatches its own clicks, and disabling the switch as well
        // stops it from being flipped directly.
        switchButton.setEnabled(enabled);
    }

    public void setExplanation(@StringRes int resId) {
        explanationView.setText(resId);
    }

    /**
     * A null explanation clears the text.
     */
    public void setExplanation(CharSequence explanation) {
        explanationView.setText(explanation);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIconTintColorResource(int colorRes) {
        final Drawable drawable = iconView.getDrawable();
        // Resolves colorRes to a colour and tints the current drawable in place with SRC_ATOP
        // before setting it back.
        drawable.setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);
        setIcon(drawable);
    }

    public void setRightText(CharSequence text) {
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    public void setRightTextVisible(int visible) {
        if (rightText != null) {
            rightText.setVisibility(visible);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Throws IllegalStateException unless mode is 2; a new listener replaces the previous one.
        checkMode(2);
        this.listener = listener;
    }

    public void setSummary(CharSequence summary) {
        summaryView.setVisibility(VISIBLE);
        summaryView.setText(summary);
    }

    public void setIconVisibility(int visibility) {
        if (iconView != null) {
            // Values other than GONE, INVISIBLE and VISIBLE are ignored, leaving the icon as it
            // was.
            if (visibility == View.GONE) {
                iconView.setVisibility(View.GONE);
            } else {
                if (visibility == View.INVISIBLE) {
                    iconView.setVisibility(View.INVISIBLE);
                } else {
                    if (visibility == View.VISIBLE) {
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void setLeftTextColor(int color) {
        if (explanationView != null) {
            explanationView.setTextColor(color);
        }
    }

    /**
     * Tints the icon drawable in place when there is one. Called directly, it ignores itemChange.
     */
    public void setItemStatus(boolean status) {
        Drawable drawable = iconView.getDrawable();
        // true applies the sl_preference_title text colour and the sl_blue tint; false applies
        // darker_gray text and a Color.GRAY tint.
        if (status) {
            explanationView.setTextColor(ContextCompat.getColor(getContext(), AppConfig.sl_preference_title));
            if (drawable != null) {
                drawable.setColorFilter(ContextCompat.getColor(getContext(), AppConfig.sl_blue), PorterDuff.Mode.SRC_ATOP);
                setIcon(drawable);
            }
        } else {
            explanationView.setTextColor(ContextCompat.getColor(getContext(), AppConfig.darker_gray));
            if (drawable != null) {
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                setIcon(drawable);
            }
        }
    }

    public void setCheckedImmediately(boolean checked) {
        checkMode(2);
        // Besides setting the switch, applies the item status here, still subject to itemChange.
        switchButton.setCheckedImmediately(checked);
        setItemStatusInner(checked);
    }

    public void setChecked(boolean checked) {
        checkMode(2);
        // Unlike setCheckedImmediately, this does not recolour the row itself; that happens only
        // if the switch reports the change to switchListener.
        switchButton.setChecked(checked);
    }

    /**
     * The internal listener is reattached in onAttachedToWindow.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null in the layout editor, where the constructor returned before looking up views.
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(switchListener);
        }
    }

    /**
     * Removes the internal listener; it is reattached when the view is attached again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached, switch changes reach neither the recolouring nor the caller's listener.
        switchButton.setOnCheckedChangeListener(null);
    }

    public final void checkMode(int mode) {
        // Any mismatch with the fixed mode throws IllegalStateException.
        if (this.mode != mode) {
            throw new IllegalStateException("mode incorrect");
        }
    }

    @Override
    public void onClick(View v) {
        // Flips the switch from a row click; the resulting change reaches switchListener only
        // while the view is attached.
        switchButton.toggle();
    }
}
