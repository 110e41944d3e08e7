package app.photo.edit.ui.editor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.render.item.EditorRegistry;
import app.photo.edit.ui.editor.core.AdjustCallback;
import app.photo.edit.ui.editor.edit.AdjustPanel;
import app.photo.edit.ui.history.panel.EditPage;
import app.tile.snapshot.SceneNode;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/**
 * The editor's tool panel: a row of tools, and above it the page of the tool that is open. Tapping
 * a tool tells the page listener; the presenter then opens it with onSelected.
 */
public class PagePanel {

    public interface PageListener {
        void onPageSelected(EditPage page);
    }

    public final EditorRegistry registry;
    public final List<EditPage> tools = new ArrayList<>();
    public final List<TextView> toolViews = new ArrayList<>();
    public PageListener pageListener;
    public View view;
    public LinearLayout toolRow;
    public FrameLayout pageContainer;
    /** The tool chosen in the row, and the page it opened. */
    public EditPage selectedTool;
    public EditPage openPage;

    public PagePanel(EditorRegistry registry) {
        this.registry = registry;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Adds a tool to the end of the row. */
    public void add(EditPage tool) {
        tools.add(tool);
        if (toolRow != null) {
            addToolView(LayoutInflater.from(toolRow.getContext()), tool);
        }
    }

    public View getView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.edit_tool_panel, null);
            toolRow = view.findViewById(R.id.edit_panel_tools);
            pageContainer = view.findViewById(R.id.edit_panel_page);
            for (EditPage tool : tools) {
                addToolView(inflater, tool);
            }
        }
        return view;
    }

    public final void addToolView(LayoutInflater inflater, final EditPage tool) {
        TextView item = (TextView) inflater.inflate(R.layout.edit_tool_item, toolRow, false);
        PageState state = tool.getState();
        if (state != null && state.titleRes != 0) {
            item.setText(state.titleRes);
        }
        if (state != null && state.iconRes != 0) {
            item.setCompoundDrawablesWithIntrinsicBounds(0, state.iconRes, 0, 0);
        }
        item.setOnClickListener(v -> {
            if (pageListener != null) {
                pageListener.onPageSelected(tool);
            }
        });
        toolViews.add(item);
        toolRow.addView(item);
    }

    /** The page open above the row, or null. */
    public PageContract getPage() {
        return openPage;
    }

    /** The page open above the row, or null. */
    public EditPage getListener() {
        return openPage;
    }

    /** True when the tool is the chosen one and its page is open. */
    public boolean getListener(EditPage tool) {
        return tool == selectedTool && openPage != null;
    }

    /**
     * Opens the tool's page above the row. An adjustment tool opens its slider, wired to the
     * callback the registry holds for that adjustment.
     */
    public void onSelected(EditPage tool) {
        selectedTool = tool;
        SceneNode node = tool.getSceneNode();
        AdjustCallback callback = node == null ? null : registry.getListener(node.type);
        if (callback != null) {
            AdjustPanel page = new AdjustPanel(node.type);
            page.setOperation(callback);
            page.setState(tool.getState());
            openPage(page);
        }
        refreshTools();
    }

    public final void openPage(EditPage page) {
        closePage(openPage);
        openPage = page;
        page.panel = this;
        page.setVisible(true);
        View pageView = page.createView(LayoutInflater.from(pageContainer.getContext()));
        if (pageView != null) {
            if (pageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) pageView.getParent()).removeView(pageView);
            }
            pageContainer.addView(pageView);
        }
        pageContainer.setVisibility(View.VISIBLE);
    }

    /** Closes the page if it is the open one; the chosen tool is let go with it. */
    public void closePage(EditPage page) {
        if (page == null || page != openPage) {
            return;
        }
        page.setVisible(false);
        page.onDetach();
        page.onDestroy();
        openPage = null;
        selectedTool = null;
        pageContainer.removeAllViews();
        pageContainer.setVisibility(View.GONE);
        refreshTools();
    }

    /** Lets go of the chosen tool and closes its page. */
    public void clearSelection() {
        closePage(openPage);
        selectedTool = null;
        refreshTools();
    }

    /** An adjustment became an edit step: the tool row is drawn again. */
    public void onBeanChanged() {
        refreshTools();
    }

    public final void refreshTools() {
        for (int i = 0; i < toolViews.size(); i++) {
            EditPage tool = tools.get(i);
            TextView item = toolViews.get(i);
            boolean selected = tool == selectedTool;
            item.setSelected(selected);
            PageState state = tool.getState();
            if (state != null && state.selectedIconRes != 0 && state.iconRes != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, selected ? state.selectedIconRes : state.iconRes, 0, 0);
            }
        }
    }

    public void onResume() {
        if (openPage != null) {
            openPage.onResume();
        }
    }
}
