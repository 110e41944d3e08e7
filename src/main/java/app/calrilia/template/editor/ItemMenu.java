package app.calrilia.template.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.lanlevel.cameraaccts.R;

import app.base.panel.Panel;
import app.base.view.PageView;
import app.camera.order.ListenerRegistry;
import app.camera.core.ui.menu.item.EditMenuItem;
import app.common.model.MenuInfo;
import app.filter.category.callback.EditSessionCallback;
import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;

/**
 * The template editor's tool menu: a strip of the tools the page handles and, while one is open,
 * that tool's panel.
 */
public class ItemMenu extends BasePage<EditSessionCallback> implements Panel {

    public interface OnItemClick {
        void onItemClick(EditMenuItem item);
    }

    /** The spiral tool's state: the container it draws in and whether it is on. */
    public static class Spiral {
        public int container;
        public boolean enabled;

        public void setSpiral(int container, boolean enabled) {
            this.container = container;
            this.enabled = enabled;
        }
    }

    /** The tools by the ids the page's menu handler names, with their titles. */
    public static final int[][] TOOLS = {
            {10001, R.string.settings_gallery}, {10002, R.string.an}, {10003, R.string.s4}, {10004, R.string.vb},
            {10006, R.string.amo}, {10007, R.string.template_menu_status}, {10008, R.string.rx},
            {10009, R.string.s2}, {10010, R.string.pe}, {10011, R.string.aue}, {10012, R.string.pt},
            {10013, R.string.ch}, {10014, R.string.start_main_frame}, {10015, R.string.s3},
            {10016, R.string.template_menu_hair}};

    public final List<EditMenuItem> items = new ArrayList<>();
    public OnItemClick onItemClick;
    public EditMenuItem current;
    public LinearLayout strip;
    public Spiral spiral;

    /** The open tool's panel: this menu, which closes it, at the strip's height. */
    public final PageView pageView = new PageView() {
        @Override
        public Object getContainer() {
            return ItemMenu.this;
        }

        @Override
        public int getPanelHeight(View parent) {
            return ItemMenu.this.getPanelHeight(parent);
        }
    };

    public ItemMenu(EditSessionCallback host) {
        setOperation(host);
        for (int[] tool : TOOLS) {
            items.add(new EditMenuItem(new MenuInfo(tool[0], tool[1])));
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        if (contentView == null) {
            strip = new LinearLayout(inflater.getContext());
            for (EditMenuItem item : items) {
                TextView view = new TextView(inflater.getContext());
                view.setText(item.getInfo().titleRes);
                view.setPadding(24, 16, 24, 16);
                view.setOnClickListener(v -> {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(item);
                    }
                });
                strip.addView(view);
            }
            HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
            scroll.addView(strip);
            contentView = scroll;
            rootView = scroll;
        }
        return contentView;
    }

    public void show(OnItemClick listener) {
        this.onItemClick = listener;
    }

    public Spiral createSpiral() {
        if (spiral == null) {
            spiral = new Spiral();
        }
        return spiral;
    }

    public boolean isVisibleItem(EditMenuItem item) {
        return item == current;
    }

    public EditMenuItem getCurrent() {
        return current;
    }

    /** The open tool's page, or null while only the strip shows. */
    public PageView getPageView() {
        return current == null ? null : pageView;
    }

    public PageContract getPageContract() {
        return this;
    }

    /** The strip folds away while a tool opens. */
    public void collapse() {
        setStripVisible(false);
    }

    /** The tool is open with the strip hidden. */
    public void hideMenu(EditMenuItem item) {
        current = item;
        setStripVisible(false);
    }

    /** The tool is open with the strip kept. */
    public void showItem(EditMenuItem item) {
        current = item;
        setStripVisible(true);
    }

    public void showTopItem() {
        setStripVisible(true);
    }

    /** The open tool is dropped and the strip comes back. */
    public void clearStickers() {
        close();
    }

    /** Closing an open tool tells the page (message 6), which shows its controls again. */
    @Override
    public void close() {
        setStripVisible(true);
        if (current == null) {
            return;
        }
        current = null;
        ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(6));
    }

    public void attach(PageContract page) {
        page.setVisible(true);
        setStripVisible(current == null);
    }

    /** The canvas's bottom margin over this menu. */
    public int measureMargin(EditSessionCallback host) {
        return contentView == null ? 0 : contentView.getHeight();
    }

    /** The canvas's bottom margin: the menu's height, at least the given offset. */
    public int getOffsetFor(int offset) {
        return Math.max(measureMargin(operation), offset);
    }

    public void setStripVisible(boolean visible) {
        setVisible(visible);
        if (strip != null) {
            strip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
