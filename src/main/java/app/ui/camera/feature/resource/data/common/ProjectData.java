package app.ui.camera.feature.resource.data.common;

import java.io.Serializable;

/** A cutout project as the intent carries it; the page turns it into a template item. */
public class ProjectData implements Serializable {
    private String id;
    private int layer;
    private int type;
    private String name;
    private String title;
    private String source;
    private String projectName;
    private String imagePath;
    private String localPath;
    private String sourcePath;
    private int attempt;
    private boolean downloaded;

    public String getId() {
        return id;
    }

    public int getLayer() {
        return layer;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The picture the project was made from, when it has one. */
    public String getSourcePath() {
        return sourcePath;
    }

    public int getAttempt() {
        return attempt;
    }


    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
