package app.studio.camera.edit.cutout.presenter;

import app.studio.camera.edit.resource.template.head.model.HeadTemplate;

/** The presenter of the make-head template page (cutout.makehead.feed.BaseFragment). */
public interface AdError2 {
    void onShow();

    void onSubmit();

    /** The picked head template, null when the pick was cleared. */
    void setTemplate(HeadTemplate template);
}
