package com.bramerel.edit.free.share;

/** What a template share hands on: the template id, the id shown, and the share kind. */
public class AdConfig {
    public String originalOnly;
    public String lastFeedTime;
    public String attemptCount;
}
