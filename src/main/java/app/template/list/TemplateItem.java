package app.template.list;

/** A saved template as the list finds it on disk: its id, preview picture and zip. */
public final class TemplateItem implements Comparable<TemplateItem> {
    private String templateId = "";
    private String previewPath;
    private String zipPath;

    public final String getTemplateId() {
        return templateId;
    }

    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public final String getPreviewPath() {
        return previewPath;
    }

    public final void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public final String getZipPath() {
        return zipPath;
    }

    public final void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    /** By id, which is the time the template was made. */
    @Override
    public int compareTo(TemplateItem other) {
        return templateId.compareTo(other.templateId);
    }
}
