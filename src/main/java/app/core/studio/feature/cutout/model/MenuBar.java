package app.core.studio.feature.cutout.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.studio.feature.cutout.listener.PageModel;

/** The cutout page's menu bar: page state, forward button, listener and its views. */
public class MenuBar {
    public PageStateHolder pageState;
    public ForwardButton forwardButton;
    public PageModel listener;
    public final List<View> items = new ArrayList<>();
    public LinearLayout view;

    public void setPageState(PageStateHolder pageState) {
        this.pageState = pageState;
    }

    public void setForwardButton(ForwardButton forwardButton) {
        this.forwardButton = forwardButton;
    }

    public void setListener(PageModel listener) {
        this.listener = listener;
    }

    public View getView(LayoutInflater inflater) {
        if (view == null) {
            view = new LinearLayout(inflater.getContext());
            for (View item : items) {
                view.addView(item);
            }
        }
        return view;
    }
}
