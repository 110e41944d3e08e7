/*
 * Title bar that inflates its layout into itself and, in init, sets up the title, back button,
 * menu icon and background from XML attributes. Once the first layout pass has run, the back
 * button's touch area is grown by touchExtent on each side. The setters let callers change the
 * click listeners, the menu icon and the title later.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.gallery.puzzle.common.util.DisplayUtils;
import app.base.editor.common.Sticker;
import app.base.editor.common.Layer;
import app.base.editor.common.ImageLoader2;

public class CommonTitleBar  extends FrameLayout {

	public CommonTitleBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TextView titleView;

	public View backView;

	public ImageView menuView;

	public void setBackClickListener(OnClickListener backListener) {
		backView.setOnClickListener(backListener);
	}

	public void setMenuClickListener(OnClickListener onMenuClickListener) {
		menuView.setOnClickListener(onMenuClickListener);
	}

	public void setMenuIconRes(@Nullable Drawable menuIconRes) {
		// A null drawable hides the menu view rather than clearing its image.
		if (menuIconRes != null) {
			menuView.setImageDrawable(menuIconRes);
			menuView.setVisibility(VISIBLE);
		} else {
			menuView.setVisibility(GONE);
		}
	}

	public void setTitle(String title) {
		// The title may have been hidden in init when the title attribute was empty, so it is
		// shown again here.
		titleView.setVisibility(VISIBLE);
		titleView.setText(title);
	}

	public void setTitleRes(@StringRes int titleRes) {
		titleView.setVisibility(VISIBLE);
		titleView.setText(titleRes);
	}

	public int touchExtent;

	/**
	 * The parent must be a ViewGroup, and a parent holds a single TouchDelegate, so this replaces
	 * any delegate it already had.
	 */
	public final void expandTouchArea(final View touchView) {
		Rect bounds = new Rect();
		// The hit rect is in the parent's coordinates, which is why the grown rect goes on the
		// parent; e.g. a 0,0,40,40 button with touchExtent 36 gets -36,-36,76,76.
		touchView.getHitRect(bounds);
		bounds.top -= touchExtent;
		bounds.left -= touchExtent;
		bounds.right += touchExtent;
		bounds.bottom += touchExtent;
		((ViewGroup) touchView.getParent()).setTouchDelegate(new TouchDelegate(bounds, touchView));
	}

	public final void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(Layer.common_title_bar, this);
		TypedArray a = context.obtainStyledAttributes(attrs, Sticker.CommonTitleBar, 0, 0);
		// Defaults: back button shown, no menu icon (-1), opaque white background, and a title
		// that is not centered.
		boolean shouldShowBack = a.getBoolean(Sticker.CommonTitleBar_backVisible, true);
		int menuIcon = a.getResourceId(Sticker.CommonTitleBar_menuIcon, -1);
		int bgColor = a.getColor(Sticker.CommonTitleBar_backgroundColor, 0xFFFFFFFF);
		String br = a.getString(Sticker.CommonTitleBar_title);
		boolean isCenter = a.getBoolean(Sticker.CommonTitleBar_isTitleCenter, false);
		a.recycle();
		super.setBackgroundColor(bgColor);

		// 12 dp converted to pixels, used by expandTouchArea.
		touchExtent = DisplayUtils.dp2px(context, 12f);
		// 设置title
		titleView = (TextView) findViewById(ImageLoader2.title_bar_title);
		if(isCenter) {
			ViewGroup.LayoutParams lp = titleView.getLayoutParams();
			// Centering only applies when the title sits in a FrameLayout; its margins are cleared
			// so gravity alone places it.
			if (lp instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
				flp.setMarginStart(0);
				flp.setMarginEnd(0);
				flp.topMargin = 0;
				flp.bottomMargin = 0;
				flp.gravity = Gravity.CENTER;
			}
		}
		if (TextUtils.isEmpty(br)) {
			titleView.setVisibility(GONE);
		} else {
			titleView.setText(br);
		}

		// 设置按钮
		backView = findViewById(ImageLoader2.title_bar_back);
		menuView = (ImageView) findViewById(ImageLoader2.title_bar_menu);
		backView.setVisibility(shouldShowBack ? VISIBLE : GONE);
		// Only a resolved resource id replaces the icon; the menu view's visibility is left as the
		// layout sets it.
		if (menuIcon > 0){
			menuView.setImageDrawable(context.getResources().getDrawable(menuIcon));
		}

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the expansion run only once, after layout,
				// when getHitRect returns real bounds.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				CommonTitleBar.this.expandTouchArea(CommonTitleBar.this.backView);
			}
		});
	}
}
