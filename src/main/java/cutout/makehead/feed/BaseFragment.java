/*
 * Shows a template list for the record held in parent and sends the picks to operation.
 * refreshTemplate loads the list only once both parent and headListView exist. setParent and
 * onViewInflated both call it, so the list loads whichever of the two comes last. A change made in
 * the list is kept in templateId and forwarded to operation. onTemplateSelected only moves the
 * highlight in the list and logs the pick.
 */
package cutout.makehead.feed;

import android.text.TextUtils;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.sizing.DetailRecord;
import app.studio.camera.edit.cutout.makehead.widget.listener.OnTemplateHandleListener;
import app.studio.camera.edit.cutout.presenter.AdError2;
import app.studio.camera.edit.resource.template.head.model.HeadTemplate;
import app.display.hdr.device.analytics.EventTracker;
import valrirel.TemplateHeadListView;

/**
 * Template picker page for the record being edited. The view with id anq sends the submit action
 * to the operation, and picks in the list update the operation's template.
 */
public class BaseFragment extends BasePage<AdError2> implements View.OnClickListener, OnTemplateHandleListener {
    public View button;
    public TemplateHeadListView headListView;
    /**
     * Starts empty, so the first load falls back to parent.remaining. After a change in the list
     * it keeps that template across later refreshes.
     */
    public String templateId = "";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.anq) {
            if (operation != null) {
                operation.onSubmit();
            }
        }
    }

    @Override
    public void setParent(DetailRecord editingRecord) {
        this.parent = editingRecord;
        // Before inflation headListView is null and this does nothing, so onViewInflated repeats
        // the call.
        refreshTemplate();
    }

    public void onTemplateSelected(HeadTemplate state) {
        if (state != null && headListView != null) {
            headListView.setSelectTemplate(state.getTemplateId());
            EventTracker.track("edit_makehead_feed", null, null, "sticker",
                    null, null, null, state.getTemplateId());
        }
    }

    @Override
    public void onViewInflated() {
        button = contentView.findViewById(R.id.anq);
        headListView = contentView.findViewById(R.id.ajd);
        button.setOnClickListener(this);
        headListView.setOnTemplateHandleListener(this);

        refreshTemplate();
        if (operation != null) {
            operation.onShow();
        }
        EventTracker.trackPage("cutout_edit_page", null, "makehead_feed", null, null, null);
    }

    @Override
    public void onDetach() {

    }

    /**
     * States 0 and 1 show the button. State 2 hides it with INVISIBLE, which keeps its layout
     * space. Any other value leaves visibility unchanged.
     */
    public void setButtonVisibility(int state) {
        if (button == null) {
            return;
        }
        switch (state) {
            case 0:
            case 1: {
                button.setVisibility(View.VISIBLE);
                break;
            }

            case 2: {
                button.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    public final void refreshTemplate() {
        if (this.parent != null && headListView != null) {
            // recordId stays 0 when the id is not a number, so an id of "abc" loads with 0.
            long recordId = 0;
            try {
                recordId = Long.parseLong(this.parent.id);
            } catch (NumberFormatException e) {
            }
            if (TextUtils.isEmpty(templateId)) {
                templateId = parent.remaining;
            }
            headListView.loadTemplate(recordId, templateId);
        }
    }

    @Override
    public void setState(PageState state) {
        this.pageState = state;
    }

    @Override
    public void onTemplateChanged(HeadTemplate template) {
        if (operation != null) {
            // Runs only when operation is set. A null template clears the id, so the next refresh
            // falls back to parent.remaining.
            templateId = template != null ? template.getTemplateId() : "";
            operation.setTemplate(template);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a45;
    }
}
