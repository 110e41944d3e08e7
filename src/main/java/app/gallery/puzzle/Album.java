/*
 * Mutable holder that pairs a media bucket id with its display name; PhotoLoader fills both fields
 * through the setters.
 */
package app.gallery.puzzle;

public class Album {
    public String bucketId;
    public String name;

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return this.name;
    }

    public String getBucketId() {
        return this.bucketId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
