package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.studio.camera.edit.cutout.makehead.widget.listener.OnTemplateHandleListener;

/** The make-head page's head templates for one record; the chosen template is kept as selected. */
public class TemplateHeadListView extends FrameLayout {
    public OnTemplateHandleListener templateHandleListener;
    public long recordId;
    public String selectedTemplateId;

    public TemplateHeadListView(Context context) {
        super(context);
    }

    public TemplateHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTemplateHandleListener(OnTemplateHandleListener listener) {
        this.templateHandleListener = listener;
    }

    public void setSelectTemplate(String templateId) {
        this.selectedTemplateId = templateId;
    }

    /** Shows the templates of the record, the given one selected. */
    public void loadTemplate(long recordId, String templateId) {
        this.recordId = recordId;
        setSelectTemplate(templateId);
    }
}
