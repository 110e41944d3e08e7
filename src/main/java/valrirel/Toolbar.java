/*
 * A title bar that inflates its own layout, reads title, colour, icon, style, alignment and menu
 * attributes, and applies them. The constructor inflates and binds the views and stores the text
 * and menu attributes in fields; onFinishInflate then applies them and fills the menu container,
 * so those fields take effect only after inflation finishes. Clicks on the home icon and on each
 * menu item go through one throttled handler that calls onBackPressed on the hosting Activity.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.core.base.helper.ClickThrottle;
import AppHolder.base.DeepLinkRouter.res.ImageLoader2;
import AppHolder.base.DeepLinkRouter.res.Layer;
import AppHolder.base.DeepLinkRouter.res.WidgetStyleables;

/**
 * 标题栏
 */
public class Toolbar extends RelativeLayout implements View.OnClickListener {


    public TextView titleView;
    public String titleText;
    public LinearLayout menuContainer;
    public ImageView homeIcon;

    /**
     * 0 means no menu layout is inflated.
     */
    public int menuItemsResId = 0;
    /**
     * Both stay null when the attribute is absent, which the setters treat as normal weight and
     * left alignment.
     */
    public String titleStyle = null;
    public String titleAlign = null;


    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Applies the values stored by initAttributes, which runs earlier in the constructor.
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setTitleText(titleText);
        setTextStyle(titleStyle);
        setTextAlign(titleAlign);
        inflateMenuItems();
    }

    /**
     * left,center
     */
    public void setTextAlign(String align) {
        // Rules are only added, never removed, so a later call keeps any rule from an earlier one;
        // values other than "left" or "center" add nothing.
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        if (align == null || "left".equals(align)) {
            layoutParams.addRule(RIGHT_OF, ImageLoader2.toolbar_home);
        } else if ("center".equals(align)) {
            layoutParams.addRule(CENTER_IN_PARENT);
        }
        titleView.setLayoutParams(layoutParams);
    }

    /**
     * normal,bold
     */
    public void setTextStyle(String style) {
        // Null or any value other than "bold" gives the normal typeface.
        if (style != null && "bold".equals(style)) {
            titleView.setTypeface(null, Typeface.BOLD);
        } else {
            titleView.setTypeface(null, Typeface.NORMAL);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public final void inflateMenuItems() {
        menuContainer.removeAllViews();
        // With attachToRoot true, inflate returns menuContainer itself, so the loop walks every
        // child of the container.
        if (menuItemsResId != 0) {
            ViewGroup menuItemsHolder = (ViewGroup) LayoutInflater
                    .from(getContext())
                    .inflate(menuItemsResId, menuContainer, true);
            for (int i = 0; i < menuItemsHolder.getChildCount(); i++) {
                View child = menuItemsHolder.getChildAt(i);
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * Must run after the toolbar layout is inflated, or these lookups return null.
     */
    public final void bindViews() {
        homeIcon = findViewById(ImageLoader2.toolbar_home);
        titleView = findViewById(ImageLoader2.toolbar_text);
        menuContainer = findViewById(ImageLoader2.toolbar_menu_items);
        homeIcon.setOnClickListener(view -> performHomeClick());
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        // Inflates into this view before bindViews, which needs the inflated children.
        Toolbar.inflate(context, Layer.toolbar, this);
        bindViews();

        // Read without a default style attribute, so only XML and theme values apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, WidgetStyleables.ToolbarWidget);
        int textColor = typedArray.getColor(WidgetStyleables.ToolbarWidget_title_text_color, 0);
        // 0 means unset, so the layout's own text colour is kept.
        if (textColor != 0) {
            titleView.setTextColor(textColor);
        }
        Drawable navIcon = typedArray.getDrawable(WidgetStyleables.ToolbarWidget_nav_icon);
        if (navIcon != null) {
            homeIcon.setImageDrawable(navIcon);
        }

        // Walks only the attributes actually present, so absent ones keep their field defaults.
        int N = typedArray.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = typedArray.getIndex(i);
            if (attr == WidgetStyleables.ToolbarWidget_title_text) {
                titleText = typedArray.getString(attr);
            } else if (attr == WidgetStyleables.ToolbarWidget_menu_items) {
                menuItemsResId = typedArray.getResourceId(attr, 0);
            } else if (attr == WidgetStyleables.ToolbarWidget_title_text_style) {
                titleStyle = typedArray.getString(attr);
            } else if (attr == WidgetStyleables.ToolbarWidget_title_text_align) {
                titleAlign = typedArray.getString(attr);
            }
        }
        typedArray.recycle();
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks the throttle rejects; the cast requires the context to be an Activity, or
        // it throws ClassCastException.
        if (!ClickThrottle.canClick())
            return;
        ((Activity) getContext()).onBackPressed();
    }
    
    /**
     * Routes through onClick so the home icon shares the throttle and back action.
     */
    public void performHomeClick() {
        onClick(homeIcon);
    }
}
