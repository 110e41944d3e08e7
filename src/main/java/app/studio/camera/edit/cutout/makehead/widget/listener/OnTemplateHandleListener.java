package app.studio.camera.edit.cutout.makehead.widget.listener;

import app.studio.camera.edit.resource.template.head.model.HeadTemplate;

/** Told which head template the user picked in the make-head template list. */
public interface OnTemplateHandleListener {
    void onTemplateChanged(HeadTemplate template);
}
