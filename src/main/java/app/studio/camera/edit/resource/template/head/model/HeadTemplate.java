package app.studio.camera.edit.resource.template.head.model;

/** A head template of the make-head list, known by its id. */
public class HeadTemplate {
    public String templateId;

    public String getTemplateId() {
        return templateId;
    }
}
