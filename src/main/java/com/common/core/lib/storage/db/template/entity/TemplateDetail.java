/*
 * Plain mutable holder: each setter stores its value as given, without checks, so the string
 * fields stay null and duration stays 0 until they are set.
 */
package com.common.core.lib.storage.db.template.entity;

/** A template as shared or opened from the feed: its title, cover, length, file path and remark. */
public class TemplateDetail {
    private String title;
    private String cover;
    /**
     * Kept separately from cover; neither setter changes the other field.
     */
    private String coverUrl;
    /**
     * Defaults to 0 when never set; this class fixes no unit for it.
     */
    private long duration;
    private String path;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
